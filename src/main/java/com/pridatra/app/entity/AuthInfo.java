package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * Alipay sign-in request string, handed as is to the Alipay auth call.
 */
public class AuthInfo implements Serializable {
    private String authInfo;

    public String getAuthInfo() {
        return authInfo;
    }
}
