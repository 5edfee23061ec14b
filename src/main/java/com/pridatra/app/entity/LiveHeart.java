package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * Heat and like count of the room (websocket type 300).
 */
public class LiveHeart implements Serializable {
    private int maxHeat;
    private int likeCount;

    public int getMaxHeat() {
        return maxHeat;
    }

    public int getLikeCount() {
        return likeCount;
    }
}
