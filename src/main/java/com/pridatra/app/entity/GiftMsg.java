package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * One banner of the gift bar. A sent gift has content (the gift name), amount (the count), type 1
 * (may combo), giftId and userId. A reward banner has round, amount (the coins) and, for a round's
 * winners, numberPeople; its type is 0.
 */
public class GiftMsg implements Serializable {
    private String avatar;
    private String title;
    private String content;
    private int amount;
    private int type;
    private int giftId;
    private String userId;
    private int round;
    private int numberPeople;

    public GiftMsg(String avatar, String title, String content, int amount, int type, int giftId, String userId) {
        this.avatar = avatar;
        this.title = title;
        this.content = content;
        this.amount = amount;
        this.type = type;
        this.giftId = giftId;
        this.userId = userId;
    }

    public GiftMsg(String avatar, String title, int round, int amount) {
        this.avatar = avatar;
        this.title = title;
        this.round = round;
        this.amount = amount;
    }

    public GiftMsg(String avatar, String title, int round, int amount, int numberPeople) {
        this(avatar, title, round, amount);
        this.numberPeople = numberPeople;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getAmount() {
        return amount;
    }

    public int getType() {
        return type;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getUserId() {
        return userId;
    }

    public int getRound() {
        return round;
    }

    public int getNumberPeople() {
        return numberPeople;
    }
}
