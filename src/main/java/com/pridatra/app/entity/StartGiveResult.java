/*
 * Carries two int counts, firstGive and secondGive, through plain getters and setters. Each reads
 * 0 until set, and nothing in the class relates one to the other.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class StartGiveResult implements Serializable{
    private int firstGive, secondGive;

    public int getFirstGive() {
        return firstGive;
    }

    public int getSecondGive() {
        return secondGive;
    }

    public void setFirstGive(int firstGive) {
        this.firstGive = firstGive;
    }

    public void setSecondGive(int secondGive) {
        this.secondGive = secondGive;
    }
}
