package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * Unread counts of the message center by kind.
 */
public class MsgReadStatus implements Serializable {
    private int SYSTEM;
    private int TRADE;

    public int getSYSTEM() {
        return SYSTEM;
    }

    public int getTRADE() {
        return TRADE;
    }
}
