// Part of the Tencent LiteAV stand-in (not in the real SDK): what the two stand-in players share.
// It decodes and renders nothing; it only checks that the URL answers and reports play events:
// 2004 begin, 2005 progress (every second), 2006 end (the URL stopped answering), -2301 error (it
// never answered). Events arrive on the main thread.
package com.tencent.rtmp;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Ties each background check and timer to one start call through a generation counter: start calls
 * stop, which bumps it, so results for an older URL are dropped. After a good check, progress
 * ticks (when enabled) and a ten-second recheck reschedule themselves until a check fails or stop
 * runs.
 */
abstract class PlaySession {

    static final int PLAY_EVT_PLAY_BEGIN = 2004;
    static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    static final int PLAY_EVT_PLAY_END = 2006;
    static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private static final long RECHECK_MS = 10_000;
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS).readTimeout(3, TimeUnit.SECONDS).build();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final boolean reportProgress;
    private int generation;
    private long beginTime;

    PlaySession(boolean reportProgress) {
        this.reportProgress = reportProgress;
    }

    abstract void onEvent(int event, String message);

    /** Seconds played since the begin event, 0 when not playing. */
    float playedSeconds() {
        return beginTime == 0 ? 0 : (SystemClock.uptimeMillis() - beginTime) / 1000f;
    }

    void start(final String url) {
        stop();
        final int current = generation;
        check(url, new Result() {
            @Override
            public void done(boolean reachable) {
                if (current != generation) {
                    return;
                }
                if (!reachable) {
                    onEvent(PLAY_ERR_NET_DISCONNECT, "cannot reach " + url);
                    return;
                }
                beginTime = SystemClock.uptimeMillis();
                onEvent(PLAY_EVT_PLAY_BEGIN, "play begin");
                if (reportProgress) {
                    handler.postDelayed(progress(current), 1000);
                }
                handler.postDelayed(recheck(url, current), RECHECK_MS);
            }
        });
    }

    void stop() {
        generation++;
        beginTime = 0;
        // Passing null clears every pending tick and recheck on this handler, but a check thread
        // already running still posts its result, which the generation test then ignores.
        handler.removeCallbacksAndMessages(null);
    }

    private Runnable progress(final int current) {
        return new Runnable() {
            @Override
            public void run() {
                if (current == generation) {
                    onEvent(PLAY_EVT_PLAY_PROGRESS, "play progress");
                    handler.postDelayed(this, 1000);
                }
            }
        };
    }

    private Runnable recheck(final String url, final int current) {
        return new Runnable() {
            @Override
            public void run() {
                final Runnable self = this;
                check(url, new Result() {
                    @Override
                    public void done(boolean reachable) {
                        if (current != generation) {
                            return;
                        }
                        if (reachable) {
                            handler.postDelayed(self, RECHECK_MS);
                        } else {
                            stop();
                            onEvent(PLAY_EVT_PLAY_END, "play end");
                        }
                    }
                });
            }
        };
    }

    private interface Result {
        void done(boolean reachable);
    }

    /** Tries the URL on a background thread: an HTTP GET for http(s), a TCP connect otherwise. */
    private void check(final String url, final Result result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean reachable = reachable(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.done(reachable);
                    }
                });
            }
        }, "PlaySession").start();
    }

    private static boolean reachable(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    return response.isSuccessful();
                }
            }
            if (uri.getHost() == null) {
                return false;
            }
            int port = uri.getPort() > 0 ? uri.getPort() : "rtmp".equalsIgnoreCase(scheme) ? 1935 : 80;
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(uri.getHost(), port), 3000);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    static Bundle bundle(String message) {
        Bundle bundle = new Bundle();
        bundle.putString("EVT_MSG", message);
        return bundle;
    }
}
