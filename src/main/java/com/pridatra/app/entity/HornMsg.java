/*
 * Serializable message record with a numeric horn type, a string id, the content, a send time and
 * a trigger mode. Its methods only store and return values.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class HornMsg implements Serializable {

    /**
     * hornType is the only numeric field and reads 0 when unset; the other four fields are text
     * and read null when unset.
     */
    private int hornType;
    private String id;
    private String sendContent;
    private String sendTime;
    private String triggerMode;

    public int getHornType() {
        return hornType;
    }

    public String getId() {
        return id;
    }

    public String getSendContent() {
        return sendContent;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getTriggerMode() {
        return triggerMode;
    }

    public void setHornType(int hornType) {
        this.hornType = hornType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setTriggerMode(String triggerMode) {
        this.triggerMode = triggerMode;
    }
}
