/*
 * Serializable event holding a type string and two recharge integers. The constructor sets all
 * three, and setters change any of them later. None is validated, so a null type or any int value
 * passes through unchanged.
 */
package com.pridatra.app.event;

import java.io.Serializable;

public class RechargeEnvent implements Serializable {

    private String type;
    /**
     * Plain ints with no unset marker, so a zero recharge cannot be told apart from one never
     * given.
     */
    private int firstRecharge;
    private int secondRecharge;

    public RechargeEnvent(String type, int firstRecharge, int secondRecharge) {
        this.type = type;
        this.firstRecharge = firstRecharge;
        this.secondRecharge = secondRecharge;
    }

    public int getFirstRecharge() {
        return firstRecharge;
    }

    public int getSecondRecharge() {
        return secondRecharge;
    }

    public String getType() {
        return type;
    }

    public void setFirstRecharge(int firstRecharge) {
        this.firstRecharge = firstRecharge;
    }

    public void setSecondRecharge(int secondRecharge) {
        this.secondRecharge = secondRecharge;
    }

    public void setType(String type) {
        this.type = type;
    }
}
