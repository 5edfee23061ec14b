package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * Bet bounds of one item and its current rate.
 */
public class BetLimit implements Serializable {
    private int maxBet;
    private int minBet;
    private double rate;

    public int getMaxBet() {
        return maxBet;
    }

    public int getMinBet() {
        return minBet;
    }

    public double getRate() {
        return rate;
    }
}
