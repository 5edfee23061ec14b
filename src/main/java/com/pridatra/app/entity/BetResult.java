package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * Outcome of a bet: status 1 means accepted, otherwise message says why not.
 */
public class BetResult implements Serializable {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
