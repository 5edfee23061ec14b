/*
 * Wraps one OkHttp WebSocket to a fixed URL and tracks its state with two flags, isSocketOpen and
 * isConnecting. connect() checks both, so at most one handshake runs at a time. OkHttp reports
 * events to the inner EchoWebSocketListener, which updates the flags and forwards open, text and
 * close events to a single OnWebSocketListener. Binary frames are decoded as UTF-8 and forwarded
 * as text. A failure resets the flags but is not forwarded.
 */
package com.pridatra.app.http.websocket;

import com.pridatra.app.tools.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * 封装的ws连接工具类
 */

public class WsManager {
    private OnWebSocketListener webSocketListener;
    private String url;
    /**
     * Both flags are written on OkHttp's callback thread and read by callers on other threads,
     * hence volatile.
     */
    private volatile boolean isSocketOpen = false;
    private volatile boolean isConnecting = false;
    private OkHttpClient mOkHttpClient;
    private WebSocket mWebSocket;
    private EchoWebSocketListener socketListener;

    public WsManager(String url) {
        this.url = url;
        // All timeouts are 10 s. Because of pingInterval, OkHttp pings every 10 s and fails the
        // socket if no pong comes back, so a dead peer is noticed.
        mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .pingInterval(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        // One listener object serves every socket this manager opens.
        socketListener = new EchoWebSocketListener();
    }

    /**
     * Returns early while a socket is open or a handshake is pending. Otherwise it cancels any
     * previous socket and starts a new one.
     */
    public void connect() {
        if (isSocketOpen) {
            return;
        }
        if (isConnecting) {
            return;
        }
        if (mOkHttpClient != null) {
            if (mWebSocket != null) {
                mWebSocket.cancel();
            }
            isConnecting = true;
            Request request = new Request.Builder().url(url).build();
            // newWebSocket returns at once and the handshake runs in the background; isConnecting
            // stays true until an OkHttp callback clears it.
            mWebSocket = mOkHttpClient.newWebSocket(request, socketListener);
        }
    }

    /**
     * The flags are not touched here; only the OkHttp callbacks reset them.
     */
    public void disConnect() {
        if (mWebSocket != null) {
            mWebSocket.cancel();
        }
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public boolean isSocketOpen() {
        return isSocketOpen;
    }

    /**
     * Does not check isSocketOpen, and OkHttp's boolean result, false when the socket cannot take
     * the message, is ignored.
     */
    public void send(String message) {
        if (mWebSocket != null) {
            mWebSocket.send(message);
        }
    }

    private final class EchoWebSocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            // Keeps the socket that actually opened, so send() and cancel() act on it.
            mWebSocket = webSocket;
            isSocketOpen = true;
            isConnecting = false;
            if (webSocketListener != null) {
                webSocketListener.onOpen();
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            if (webSocketListener != null) {
                webSocketListener.onMessage(text);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            if (webSocketListener != null) {
                webSocketListener.onMessage(bytes.utf8());
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            LogUtil.d("onClosing=" + code + "," + reason);
            // Marks the socket closed as soon as the peer starts closing, so senders stop using
            // it; the outer listener hears nothing until onClosed.
            isSocketOpen = false;
            isConnecting = false;
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            LogUtil.d("onClosed=" + code + "," + reason);
            isSocketOpen = false;
            isConnecting = false;
            if (webSocketListener != null) {
                webSocketListener.onClosed();
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            t.printStackTrace();
            LogUtil.e("onFailure=");
            isSocketOpen = false;
            isConnecting = false;
        }
    }

    /**
     * Only one listener is held; setting a new one replaces the old.
     */
    public void setWebSocketListener(OnWebSocketListener webSocketListener) {
        this.webSocketListener = webSocketListener;
    }

    public interface OnWebSocketListener {
        void onOpen();

        void onMessage(String msg);

        void onClosed();
    }
}
