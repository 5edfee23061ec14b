// Stand-in for Tencent LiteAV's TXVodPlayer (the served LiteAV needs ARM Android native code): a
// video-file renderer that shows nothing. It accepts the URL and reports begin (2004), progress
// (2005, every second), end (2006, the URL stopped answering) or an error (-2301, it never
// answered). Only the members this app calls.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    private ITXVodPlayListener listener;
    private float startTime;

    private final PlaySession session = new PlaySession(true) {
        @Override
        void onEvent(int event, String message) {
            if (listener != null) {
                listener.onPlayEvent(TXVodPlayer.this, event, bundle(message));
            }
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void enableHardwareDecode(boolean enable) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    /** The position, in seconds, that the next startPlay begins at. */
    public void setStartTime(float seconds) {
        startTime = seconds;
    }

    public void startPlay(String url) {
        session.start(url);
    }

    public void stopPlay(boolean clearLastFrame) {
        session.stop();
    }

    /** Seconds from the start of the video: the start time plus the time played. */
    public float getCurrentPlaybackTime() {
        return startTime + session.playedSeconds();
    }
}
