package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * A stretch of the replay, in seconds of playback.
 */
public class StartEnd implements Serializable {
    private float start;
    private float end;

    public float getStart() {
        return start;
    }

    public float getEnd() {
        return end;
    }
}
