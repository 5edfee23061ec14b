/*
 * Carries one gifting event as read-only fields: who sent it (userId, nickname, avatar), which
 * gift (giftId, giftName) and how many (num).
 */
package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * A gift sent in a live room (websocket type 309). consecutiveStatus 2 ends a combo.
 */
public class GiftInfo implements Serializable {
    /**
     * Only the value 2 has a stated meaning; this class defines no other values.
     */
    private int consecutiveStatus;
    private String avatar;
    private String nickname;
    private String giftName;
    private int num;
    private int giftId;
    private String userId;

    public int getConsecutiveStatus() {
        return consecutiveStatus;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getNum() {
        return num;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getUserId() {
        return userId;
    }
}
