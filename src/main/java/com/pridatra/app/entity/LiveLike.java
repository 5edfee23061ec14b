package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * Like count of the room (websocket type 301).
 */
public class LiveLike implements Serializable {
    private int likeCount;

    public int getLikeCount() {
        return likeCount;
    }
}
