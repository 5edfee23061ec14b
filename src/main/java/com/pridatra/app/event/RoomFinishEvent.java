package com.pridatra.app.event;

import java.io.Serializable;

/**
 * The live in the room with this id has ended.
 */
public class RoomFinishEvent implements Serializable {
    private long roomId;

    public RoomFinishEvent(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomId() {
        return roomId;
    }
}
