/*
 * Holds one chat room message in six mutable fields: a type code, the sender, an optional
 * mentioned user and the content. Together they form the shape turned into and out of JSON text.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * Chat room message, sent as JSON text. type: 0 chat, 1 joined, 2 liked, -1 notice.
 */
public class RoomMessage implements Serializable {
    /**
     * An int field starts at 0, so a message built without calling setType counts as a chat
     * message.
     */
    private int type;
    private String fromUserId;
    private String fromUserName;
    /**
     * atUserId and atUserName name the mentioned user. Nothing defaults them, so both stay null
     * when no user is set.
     */
    private String atUserId;
    private String atUserName;
    private String content;

    public int getType() {
        return type;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getAtUserId() {
        return atUserId;
    }

    public String getAtUserName() {
        return atUserName;
    }

    public String getContent() {
        return content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setAtUserId(String atUserId) {
        this.atUserId = atUserId;
    }

    public void setAtUserName(String atUserName) {
        this.atUserName = atUserName;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
