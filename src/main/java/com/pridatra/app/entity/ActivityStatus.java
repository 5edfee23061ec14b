/*
 * Serializable record of one activity: its name, type, status and title, start and end times, two
 * position values and a jump type. Every field is a String and no method parses or checks them, so
 * the times and the status keep whatever text was set, and each field is null until set.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class ActivityStatus  implements Serializable  {

    private String activityName;
    private String activityStatus;
    private String activityType;
    private String endTime;
    /**
     * h5Position and innerPosition are kept as two separate slots next to jumpType; nothing in
     * this class chooses between them.
     */
    private String h5Position;
    private String innerPosition;
    private String jumpType;
    private String startTime;
    private String title;

    public String getActivityName() {
        return activityName;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getH5Position() {
        return h5Position;
    }

    public String getInnerPosition() {
        return innerPosition;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setH5Position(String h5Position) {
        this.h5Position = h5Position;
    }

    public void setInnerPosition(String innerPosition) {
        this.innerPosition = innerPosition;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
