package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * App ids and key for WeChat and QQ sign-in.
 */
public class WeiChatQQAuthInfo implements Serializable {
    private String wechatAppId;
    private String wechatAppKey;
    private String qqAppId;

    public String getWechatAppId() {
        return wechatAppId;
    }

    public String getWechatAppKey() {
        return wechatAppKey;
    }

    public String getQqAppId() {
        return qqAppId;
    }
}
