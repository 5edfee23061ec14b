/*
 * Holds one coin gift as read-only fields. The one exception is currentStatus, which has a setter
 * so a caller can change the status in place.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * One coin gift. currentStatus is a Constant.ORDER_STATUS name; phone is the other side's.
 */
public class SendRecord implements Serializable {
    private String orderNo;
    /**
     * coin is an int and createTime is plain text; this class does no parsing or range checks.
     */
    private int coin;
    private String phone;
    private String createTime;
    private String currentStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public int getCoin() {
        return coin;
    }

    public String getPhone() {
        return phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }
}
