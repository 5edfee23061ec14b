/*
 * Holds one wallet record in seven text fields, each read through a getter. Only showTradeName,
 * secondsTime and detailContent can be changed after the object exists; the other four fields have
 * no setter here.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * One wallet record. tradeType is a Constant.TRADE_TYPE name; showAmount is a signed number as text.
 */
public class CoinRecord implements Serializable {
    /**
     * monthTime and secondsTime are both kept as plain text, and nothing in this class parses
     * them.
     */
    private String monthTime;
    private String detailContent;
    private String tradeType;
    private String showTradeName;
    private String secondsTime;
    private String showAmount;
    private String currentStatus;

    public String getMonthTime() {
        return monthTime;
    }

    public String getDetailContent() {
        return detailContent;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getShowTradeName() {
        return showTradeName;
    }

    public String getSecondsTime() {
        return secondsTime;
    }

    public String getShowAmount() {
        return showAmount;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    /**
     * These three setters let a caller overwrite display text in place. tradeType, showAmount,
     * currentStatus and monthTime keep whatever values they were filled with.
     */
    public void setShowTradeName(String showTradeName) {
        this.showTradeName = showTradeName;
    }

    public void setSecondsTime(String secondsTime) {
        this.secondsTime = secondsTime;
    }

    public void setDetailContent(String detailContent) {
        this.detailContent = detailContent;
    }
}
