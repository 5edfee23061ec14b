package com.pridatra.app.event;

import java.io.Serializable;

/**
 * Authorisation code returned by WeChat sign-in.
 */
public class WXCodeEvent implements Serializable {
    private String code;

    public WXCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
