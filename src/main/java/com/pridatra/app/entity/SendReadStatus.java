package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * Red dots of the coin gift pages: 1 means something new.
 */
public class SendReadStatus implements Serializable {
    private int GIVE;
    private int GIVEN;

    public int getGIVE() {
        return GIVE;
    }

    public int getGIVEN() {
        return GIVEN;
    }
}
