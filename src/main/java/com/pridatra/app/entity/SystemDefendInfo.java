/*
 * Holds one maintenance notice: an id, a message, start and end times as text, and an advance hour
 * count. Start and end are not parsed, so this class neither orders them nor works out when the
 * notice applies.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class SystemDefendInfo implements Serializable{
    String id, message, maintainStart, maintainEnd;
    /**
     * Defaults to 0 when never set; no time arithmetic in this class uses it.
     */
    int advanceHour;

    public int getAdvanceHour() {
        return advanceHour;
    }

    public String getId() {
        return id;
    }

    public String getMaintainEnd() {
        return maintainEnd;
    }

    public String getMaintainStart() {
        return maintainStart;
    }

    public String getMessage() {
        return message;
    }

    public void setAdvanceHour(int advanceHour) {
        this.advanceHour = advanceHour;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaintainEnd(String maintainEnd) {
        this.maintainEnd = maintainEnd;
    }

    public void setMaintainStart(String maintainStart) {
        this.maintainStart = maintainStart;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
