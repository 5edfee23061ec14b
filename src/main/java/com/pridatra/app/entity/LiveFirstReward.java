/*
 * Holds the top winner of one round: avatar and nickname for display, the round number in stage,
 * the coins won as a double, and the room it happened in.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * Biggest winner of a round (websocket types 306 and 501).
 */
public class LiveFirstReward implements Serializable {
    private String avatar;
    private String nickname;
    private int stage;
    private double coinCount;
    private long roomId;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getStage() {
        return stage;
    }

    public double getCoinCount() {
        return coinCount;
    }

    public long getRoomId() {
        return roomId;
    }
}
