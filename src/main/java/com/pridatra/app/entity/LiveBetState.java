package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * Changed state of one bet group (websocket type 201).
 */
public class LiveBetState implements Serializable {
    private long groupId;
    private int status;

    public long getGroupId() {
        return groupId;
    }

    public int getStatus() {
        return status;
    }
}
