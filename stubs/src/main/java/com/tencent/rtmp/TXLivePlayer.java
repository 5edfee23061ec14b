// Stand-in for Tencent LiteAV's TXLivePlayer (the served LiteAV needs ARM Android native code):
// a live-stream renderer that shows nothing. It accepts the URL and reports begin (2004), end
// (2006, the URL stopped answering) or an error (-2301, it never answered) to the listener.
// Only the members this app calls.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    private ITXLivePlayListener listener;

    private final PlaySession session = new PlaySession(false) {
        @Override
        void onEvent(int event, String message) {
            if (listener != null) {
                listener.onPlayEvent(event, bundle(message));
            }
        }
    };

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void enableHardwareDecode(boolean enable) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void startPlay(String url, int playType) {
        session.start(url);
    }

    public void stopPlay(boolean clearLastFrame) {
        session.stop();
    }

    /** Nothing is recorded here. */
    public void stopRecord() {
    }
}
