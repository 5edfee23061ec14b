package com.pridatra.app.event;

import java.io.Serializable;

/**
 * Playback of the live stream started (true) or ended (false).
 */
public class LiveStartEnd implements Serializable {
    private boolean start;

    public LiveStartEnd(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }
}
