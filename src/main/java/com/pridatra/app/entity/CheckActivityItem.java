/*
 * Serializable record of one activity entry for a user: the activity id and type, a coin amount
 * and a creation time. Its methods only store and return values.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class CheckActivityItem implements Serializable {

    /**
     * coinNum is a double, so fractional amounts are kept; createTime is held as unparsed text.
     */
    private double coinNum;
    private long activityId;
    private String activityType;
    private String createTime;
    private int userId;

    public long getActivityId() {
        return activityId;
    }

    public String getActivityType() {
        return activityType;
    }

    public double getCoinNum() {
        return coinNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setCoinNum(double coinNum) {
        this.coinNum = coinNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
