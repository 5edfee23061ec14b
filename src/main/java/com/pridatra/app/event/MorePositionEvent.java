package com.pridatra.app.event;

import java.io.Serializable;

/**
 * Event carrying an outer position, an inner position and a title. Unset fields keep their
 * defaults: innerPosition is 0 and refreash is false, so a receiver cannot tell an explicit 0 from
 * an absent value.
 */
public class MorePositionEvent implements Serializable {

    int positon;

    public int getInnerPosition() {
        return innerPosition;
    }

    public int getPositon() {
        return positon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRefreash() {
        return refreash;
    }

    public void setInnerPosition(int innerPosition) {
        this.innerPosition = innerPosition;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }

    public void setRefreash(boolean refreash) {
        this.refreash = refreash;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    int innerPosition;
    String title;

    public MorePositionEvent(int positon, int innerPosition, String title) {
        this.positon = positon;
        this.innerPosition = innerPosition;
        this.title = title;
    }
    /**
     * Only the constructor that takes a boolean sets this; the other constructors leave it false.
     */
    boolean refreash=false;

    public MorePositionEvent(int positon, String title, boolean refreash) {
        this.positon = positon;
        this.title = title;
        this.refreash = refreash;
    }

    public MorePositionEvent(int positon, String title) {
        this.positon = positon;
        this.title = title;
    }
}
