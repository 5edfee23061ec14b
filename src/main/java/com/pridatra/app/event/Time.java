package com.pridatra.app.event;

import java.io.Serializable;

/**
 * The formatted time text shown by the player.
 */
public class Time implements Serializable {
    private String time;

    public Time(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
