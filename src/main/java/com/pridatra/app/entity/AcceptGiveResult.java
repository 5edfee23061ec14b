/*
 * Holds a single integer result; the field is named firstGiven while its accessors use firstGive,
 * so serializers that read fields and those that read properties see different names.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class AcceptGiveResult implements Serializable {

    private int firstGiven;

    public int getFirstGive() {
        return firstGiven;
    }

    public void setFirstGive(int firstGive) {
        this.firstGiven = firstGive;
    }
}
