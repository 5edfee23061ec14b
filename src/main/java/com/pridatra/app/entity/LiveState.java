package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * A room id: sent to announce the room being watched, received when a room ends or changes.
 */
public class LiveState implements Serializable {
    private long roomId;

    public LiveState(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomId() {
        return roomId;
    }
}
