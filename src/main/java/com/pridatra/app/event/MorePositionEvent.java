package com.pridatra.app.event;

import java.io.Serializable;

/**
 * Event carrying an outer position, an inner position and a title. Unset fields keep their
 * defaults: innerPosition is 0 and refresh is false, so a receiver cannot tell an explicit 0 from
 * an absent value.
 */
public class MorePositionEvent implements Serializable {

    int position;

    public int getInnerPosition() {
        return innerPosition;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setInnerPosition(int innerPosition) {
        this.innerPosition = innerPosition;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    int innerPosition;
    String title;

    public MorePositionEvent(int position, int innerPosition, String title) {
        this.position = position;
        this.innerPosition = innerPosition;
        this.title = title;
    }
    /**
     * Only the constructor that takes a boolean sets this; the other constructors leave it false.
     */
    boolean refresh=false;

    public MorePositionEvent(int position, String title, boolean refresh) {
        this.position = position;
        this.title = title;
        this.refresh = refresh;
    }

    public MorePositionEvent(int position, String title) {
        this.position = position;
        this.title = title;
    }
}
