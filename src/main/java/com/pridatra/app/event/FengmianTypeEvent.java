/*
 * Serializable event carrying one integer status, set by the constructor and replaceable through
 * the setter; the value has no range check.
 */
package com.pridatra.app.event;

import java.io.Serializable;

public class FengmianTypeEvent implements Serializable {
    private int fengmianStatus;

    public FengmianTypeEvent(int fengmianStatus) {
        this.fengmianStatus = fengmianStatus;
    }

    public int getFengmianStatus() {
        return fengmianStatus;
    }

    public void setFengmianStatus(int fengmianStatus) {
        this.fengmianStatus = fengmianStatus;
    }
}
