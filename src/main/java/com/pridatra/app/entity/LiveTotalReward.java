/*
 * Holds a round's winners as a single avatar, a head count, the round number and the coin total as
 * a double, all read-only.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * Winners of a round (websocket type 305).
 */
public class LiveTotalReward implements Serializable {
    private String avatar;
    private int numberPeople;
    private int stage;
    private double coinCount;

    public String getAvatar() {
        return avatar;
    }

    public int getNumberPeople() {
        return numberPeople;
    }

    public int getStage() {
        return stage;
    }

    public double getCoinCount() {
        return coinCount;
    }
}
