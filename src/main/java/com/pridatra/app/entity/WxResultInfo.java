package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * WeChat access-token answer (only the fields used).
 */
public class WxResultInfo implements Serializable {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
