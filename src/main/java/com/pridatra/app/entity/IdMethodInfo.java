package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * Payload telling the live websocket which room is joined and how.
 */
public class IdMethodInfo implements Serializable {
    private long roomId;
    private int joinMethod;

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setJoinMethod(int joinMethod) {
        this.joinMethod = joinMethod;
    }
}
