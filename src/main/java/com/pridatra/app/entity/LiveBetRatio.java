/*
 * Identifies one bet item by its group id (a long) and its item id (text). It carries the item's
 * new rate, win flag and status as read-only fields.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * Changed rate and state of one bet item (websocket type 202).
 */
public class LiveBetRatio implements Serializable {
    private long groupId;
    private String itemId;
    private int isWin;
    private int itemStatus;
    /**
     * The rate arrives as a double, the same type BetLimit uses for its rate.
     */
    private double rate;

    public long getGroupId() {
        return groupId;
    }

    public String getItemId() {
        return itemId;
    }

    public int getIsWin() {
        return isWin;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public double getRate() {
        return rate;
    }
}
