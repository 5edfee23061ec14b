/*
 * Serializable record of an anchor and the room being shown: avatar, nickname, game name, home and
 * away teams, live mode and room id. Its methods only store and return values.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class LiveAnchorInfo implements Serializable {

    private String avatar;
    private String awayTeam;
    private String gameName;
    private String homeTeam;
    /**
     * liveMode is a boxed Integer and can be null, so assigning getLiveMode() to an int unboxes it
     * and throws NullPointerException when it is null. roomId is a primitive long and reads 0 when
     * never set.
     */
    private Integer liveMode;
    private String nickName;
    private long roomId;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public void setLiveMode(Integer liveMode) {
        this.liveMode = liveMode;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public String getGameName() {
        return gameName;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public Integer getLiveMode() {
        return liveMode;
    }

    public String getNickName() {
        return nickName;
    }

    public long getRoomId() {
        return roomId;
    }
}
