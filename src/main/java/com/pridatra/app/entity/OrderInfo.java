/*
 * Carries the data for one payment order: an orderString, separate fields for app id, nonce,
 * partner and prepay ids, sign and timestamp, and two recharge counters. It is a plain
 * serializable bean with no logic.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    /**
     * Kept apart from the other fields; nothing here derives it from them or them from it.
     */
    private String orderString;

    private String appId;
    /**
     * firstRecharge and secondRecharge are plain ints, and no range is checked here; both read 0
     * until set.
     */
    private int firstRecharge;
    private String noncestr;
    private String partnerid;
    private String prepayid;
    private int secondRecharge;
    private String sign;
    /**
     * Stored as text rather than as a number, so it is kept exactly as it was set.
     */
    private String timestamp;

    public String getAppId() {
        return appId;
    }

    public int getFirstRecharge() {
        return firstRecharge;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getOrderString() {
        return orderString;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public int getSecondRecharge() {
        return secondRecharge;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setFirstRecharge(int firstRecharge) {
        this.firstRecharge = firstRecharge;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setSecondRecharge(int secondRecharge) {
        this.secondRecharge = secondRecharge;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
