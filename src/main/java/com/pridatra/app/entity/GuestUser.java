package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * IM guest account handed out to visitors.
 */
public class GuestUser implements Serializable {
    private String accid;
    private String token;

    public String getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }
}
