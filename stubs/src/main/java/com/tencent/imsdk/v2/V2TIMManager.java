// Stand-in for Tencent IM's V2TIMManager (the served IM SDK needs Android native code and its chat
// service cannot be reached). Only the members this app calls. It talks to the backend stand-in:
//   POST {root_url}im/login {"userId","userSig"}                     -> {"code":1,...} on success
//   POST {root_url}im/join  {"userId","groupId"}, POST {root_url}im/quit {"userId","groupId"}
//   POST {root_url}im/send  {"groupId","userId","nickName","text"}   -> {"code":1,...} on success
//   GET  {root_url}im/poll?userId=..&after=<id>   -> {"code":1,"data":[{"id","groupId","userId","nickName","text"}]}
//        (polled every second while logged in; code 401 means the login has ended: kicked offline)
// root_url comes from the app's assets/server.properties. Only messages sent after the login and
// after joining, in joined groups, by other users reach the V2TIMSimpleMsgListeners.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class V2TIMManager {

    private static final String TAG = "V2TIMManager";
    /** Code for failures of the stand-in itself: no connection, not logged in. */
    private static final int ERR_LOCAL = -1;
    private static final int CODE_SUCCESS = 1;
    private static final int CODE_TOKEN_OUT = 401;
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static final V2TIMManager instance = new V2TIMManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();
    private final List<V2TIMSimpleMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    private final Set<String> groups = Collections.synchronizedSet(new HashSet<String>());
    private String rootUrl = "http://127.0.0.1:8086/";
    private V2TIMSDKListener sdkListener;
    private volatile String loginUser;
    /** Changes on every login and logout, which ends the poll loop of the previous login. */
    private volatile int session;
    private final Object pollLock = new Object();
    /** Id of the last message polled. */
    private long after;
    /** True until the first poll of a login: what it returns was sent before the login. */
    private boolean firstPoll;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return instance;
    }

    /** Reads the backend address and connects to it, retrying every 5 seconds until it answers. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        // In this stub, sdkAppID and config are ignored and the backend address comes from the
        // app's assets. The Tencent IM SDK instead uses sdkAppID to pick the app whose servers it
        // signs in to.
        sdkListener = listener;
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("server.properties")) {
            properties.load(in);
            String url = properties.getProperty("root_url", rootUrl).trim();
            rootUrl = url.endsWith("/") ? url : url + "/";
        } catch (IOException e) {
            Log.w(TAG, "no server.properties, using " + rootUrl);
        }
        connect();
        return true;
    }

    private void connect() {
        main.post(new Runnable() {
            @Override
            public void run() {
                sdkListener.onConnecting();
            }
        });
        background(new Runnable() {
            @Override
            public void run() {
                URI uri = URI.create(rootUrl);
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 80), 3000);
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            sdkListener.onConnectFailed(ERR_LOCAL, String.valueOf(e.getMessage()));
                        }
                    });
                    main.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            connect();
                        }
                    }, 5000);
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        sdkListener.onConnectSuccess();
                    }
                });
            }
        });
    }

    public void login(final String userId, String userSig, final V2TIMCallback callback) {
        final JSONObject body = new JSONObject();
        try {
            body.put("userId", userId);
            body.put("userSig", userSig);
        } catch (Exception ignored) {
        }
        background(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject reply = post("im/login", body);
                    int code = reply.optInt("code", ERR_LOCAL);
                    if (code != CODE_SUCCESS) {
                        error(callback, code, reply.optString("msg"));
                        return;
                    }
                    final int current;
                    synchronized (V2TIMManager.this) {
                        current = ++session;
                        loginUser = userId;
                        groups.clear();
                    }
                    synchronized (pollLock) {
                        after = 0;
                        firstPoll = true;
                    }
                    startPolling(userId, current);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                } catch (Exception e) {
                    error(callback, ERR_LOCAL, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    public void logout(final V2TIMCallback callback) {
        // Unlike the Tencent IM SDK, which signs out with its servers and can report an error
        // through the callback, this stub only ends the login locally and always reports success.
        endLogin();
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** Joins on the backend; messages the group already had are not delivered. */
    public void joinGroup(final String groupID, String message, final V2TIMCallback callback) {
        // The join message argument is never sent anywhere in this stub, whereas the Tencent IM
        // SDK passes it along with the join request.
        final String userId = loginUser;
        if (userId == null) {
            error(callback, ERR_LOCAL, "not logged in");
            return;
        }
        final int current = session;
        background(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject reply = post("im/join", member(userId, groupID));
                    int code = reply.optInt("code", ERR_LOCAL);
                    if (code != CODE_SUCCESS) {
                        error(callback, code, reply.optString("msg"));
                        return;
                    }
                    groups.add(groupID);
                    pollOnce(userId, current, groupID);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                } catch (Exception e) {
                    error(callback, ERR_LOCAL, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /** Stops delivering the group's messages at once, and quits on the backend. */
    public void quitGroup(final String groupID, final V2TIMCallback callback) {
        groups.remove(groupID);
        final String userId = loginUser;
        if (userId == null) {
            error(callback, ERR_LOCAL, "not logged in");
            return;
        }
        background(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject reply = post("im/quit", member(userId, groupID));
                    int code = reply.optInt("code", ERR_LOCAL);
                    if (code != CODE_SUCCESS) {
                        error(callback, code, reply.optString("msg"));
                        return;
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                } catch (Exception e) {
                    error(callback, ERR_LOCAL, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private static JSONObject member(String userId, String groupID) throws Exception {
        JSONObject body = new JSONObject();
        body.put("userId", userId);
        body.put("groupId", groupID);
        return body;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        msgListeners.add(listener);
    }

    /** Relays the text to the group through the backend; the priority changes nothing here. */
    public void sendGroupTextMessage(String text, String groupID, int priority, final V2TIMValueCallback<V2TIMMessage> callback) {
        // This stub returns nothing. The Tencent IM SDK's sendGroupTextMessage returns the new
        // message's id as a String.
        final String userId = loginUser;
        if (userId == null) {
            if (callback != null) {
                postError(callback, ERR_LOCAL, "not logged in");
            }
            return;
        }
        final JSONObject body = new JSONObject();
        try {
            body.put("groupId", groupID);
            body.put("userId", userId);
            // The sender's nickname always goes out empty here, where the Tencent IM SDK attaches
            // the sending user's profile to the message.
            body.put("nickName", "");
            body.put("text", text);
        } catch (Exception ignored) {
        }
        background(new Runnable() {
            @Override
            public void run() {
                int code;
                String msg;
                try {
                    JSONObject reply = post("im/send", body);
                    code = reply.optInt("code", ERR_LOCAL);
                    msg = reply.optString("msg");
                } catch (Exception e) {
                    code = ERR_LOCAL;
                    msg = String.valueOf(e.getMessage());
                }
                if (callback == null) {
                    return;
                }
                if (code == CODE_SUCCESS) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new V2TIMMessage());
                        }
                    });
                } else {
                    postError(callback, code, msg);
                }
            }
        });
    }

    private synchronized void endLogin() {
        session++;
        loginUser = null;
        groups.clear();
    }

    /** Polls every second while this login lasts. */
    private void startPolling(final String userId, final int current) {
        background(new Runnable() {
            @Override
            public void run() {
                while (session == current) {
                    try {
                        pollOnce(userId, current, null);
                    } catch (Exception e) {
                        Log.w(TAG, "poll failed: " + e.getMessage());
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
    }

    /**
     * Fetches the messages after the last one polled and delivers those of joined groups from
     * other users, except any of historyGroup (just joined: they were sent before the join).
     */
    private void pollOnce(String userId, int current, String historyGroup) throws Exception {
        synchronized (pollLock) {
            if (session != current) {
                return;
            }
            HttpUrl url = HttpUrl.get(rootUrl + "im/poll").newBuilder()
                    .addQueryParameter("userId", userId)
                    .addQueryParameter("after", String.valueOf(after)).build();
            JSONObject reply;
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                reply = new JSONObject(response.body().string());
            }
            int code = reply.optInt("code", ERR_LOCAL);
            if (code == CODE_TOKEN_OUT) {
                kickedOffline(current);
                return;
            }
            JSONArray data = code == CODE_SUCCESS ? reply.optJSONArray("data") : null;
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject message = data.getJSONObject(i);
                after = Math.max(after, message.optLong("id"));
                String groupID = message.optString("groupId");
                if (!firstPoll && !groupID.equals(historyGroup) && groups.contains(groupID)
                        && !userId.equals(message.optString("userId"))) {
                    deliver(current, message);
                }
            }
            if (code == CODE_SUCCESS) {
                firstPoll = false;
            }
        }
    }

    private void deliver(final int current, JSONObject message) {
        final String msgID = String.valueOf(message.optLong("id"));
        final String groupID = message.optString("groupId");
        final String text = message.optString("text");
        main.post(new Runnable() {
            @Override
            public void run() {
                if (session != current || !groups.contains(groupID)) {
                    return;
                }
                for (V2TIMSimpleMsgListener listener : msgListeners) {
                    // Listeners receive an empty V2TIMGroupMemberInfo, so they get no sender id or
                    // nickname, unlike the Tencent IM SDK, which fills in the sender's details.
                    listener.onRecvGroupTextMessage(msgID, groupID, new V2TIMGroupMemberInfo(), text);
                }
            }
        });
    }

    private void kickedOffline(final int current) {
        synchronized (this) {
            if (session != current) {
                return;
            }
            endLogin();
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (sdkListener != null) {
                    sdkListener.onKickedOffline();
                }
            }
        });
    }

    private JSONObject post(String path, JSONObject body) throws Exception {
        Request request = new Request.Builder().url(rootUrl + path)
                .post(RequestBody.create(body.toString(), JSON)).build();
        try (Response response = client.newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    private void error(final V2TIMCallback callback, final int code, final String desc) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }

    private void postError(final V2TIMValueCallback<V2TIMMessage> callback, final int code, final String desc) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }

    private static void background(Runnable runnable) {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        thread.start();
    }
}
