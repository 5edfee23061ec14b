package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * Running total staked on one bet item (websocket type 204).
 */
public class CoinItem implements Serializable {
    private String itemId;
    private double betCoinCount;

    public String getItemId() {
        return itemId;
    }

    public double getBetCoinCount() {
        return betCoinCount;
    }
}
