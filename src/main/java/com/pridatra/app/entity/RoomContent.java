/*
 * Wraps one marquee string, which a caller can read or replace through the getter and setter.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * One marquee text.
 */
public class RoomContent implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
