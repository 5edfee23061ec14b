/*
 * Holds one user's profile, contact, invite and coin-balance data as plain fields with getters and
 * setters, and every setter stores its argument unchanged. No getter computes anything, so the
 * coin fields are independent numbers. The class keeps no rule such as totalCoin equalling
 * availableCoin plus frozenCoin, and callers must not assume one. Field declarations are
 * scattered, with id and rechargeTimes placed among the accessors, but placement has no effect on
 * behaviour. Only inviteLevel and speakEnabled have explicit starting values; every other field
 * takes the Java default.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class User implements Serializable {
    private String alipay;
    /**
     * Coin amounts are doubles, so sums of them can pick up binary rounding; for example, 0.1 plus
     * 0.2 gives 0.30000000000000004.
     */
    private double availableCoin;
    private double frozenCoin;
    private String avatar;
    private String birthday;
    private String createTime;
    /**
     * An int, while createTime and updateTime are text; nothing here converts between the two
     * forms.
     */
    private int loginTime;
    /**
     * Longitude and latitude are held as strings and are not parsed in this class.
     */
    private String lng;
    private String lat;
    private String email;
    /**
     * speakEnabled starts at 1, so a User built without that value reads 1. inviteLevel starts at
     * 0, the same as the Java default.
     */
    private int inviteLevel=0, speakEnabled = 1;

    public int getInviteLevel() {
        return inviteLevel;
    }

    public void setInviteLevel(int inviteLevel) {
        this.inviteLevel = inviteLevel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Declared after the accessors that use it, which Java allows because field order inside a
     * class does not affect methods.
     */
    private String id;
    private String introduction;
    private String inviteCode;
    private String inviteUrl;
    private String ip;
    private String mobileArea;
    private String nickname;
    private String pandaCode;
    /**
     * Held as an int, defaulting to 0 when never set.
     */
    private int password;
    private String phone;
    private String qq;
    /**
     * registered, sex, type and userAcctId are ints that read 0 when never set, so 0 cannot mark a
     * missing value apart from a real 0.
     */
    private int registered;
    private int sex;
    private double totalCoin;
    private int type;
    /**
     * unavailableCoin, userFrozenCoin and userWithdrawFrozenCoin are separate doubles beside
     * frozenCoin, and no method here links their values.
     */
    private double unavailableCoin;
    private String updateTime;
    private int userAcctId;
    private double userFrozenCoin;
    private double userWithdrawFrozenCoin;
    private String wechat;

    public String getAlipay() {
        return alipay;
    }

    public double getAvailableCoin() {
        return availableCoin;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEmail() {
        return email;
    }

    public double getFrozenCoin() {
        return frozenCoin;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public String getIp() {
        return ip;
    }

    public String getMobileArea() {
        return mobileArea;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPandaCode() {
        return pandaCode;
    }

    public int getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public int getRegistered() {
        return registered;
    }

    public int getSex() {
        return sex;
    }

    public double getTotalCoin() {
        return totalCoin;
    }

    public int getType() {
        return type;
    }

    public double getUnavailableCoin() {
        return unavailableCoin;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserAcctId() {
        return userAcctId;
    }

    public double getUserFrozenCoin() {
        return userFrozenCoin;
    }

    public double getUserWithdrawFrozenCoin() {
        return userWithdrawFrozenCoin;
    }

    public String getWechat() {
        return wechat;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setAvailableCoin(double availableCoin) {
        this.availableCoin = availableCoin;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFrozenCoin(double frozenCoin) {
        this.frozenCoin = frozenCoin;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMobileArea(String mobileArea) {
        this.mobileArea = mobileArea;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPandaCode(String pandaCode) {
        this.pandaCode = pandaCode;
    }

    public void setPassword(int password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRegistered(int registered) {
        this.registered = registered;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTotalCoin(double totalCoin) {
        this.totalCoin = totalCoin;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnavailableCoin(double unavailableCoin) {
        this.unavailableCoin = unavailableCoin;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserAcctId(int userAcctId) {
        this.userAcctId = userAcctId;
    }

    public void setUserFrozenCoin(double userFrozenCoin) {
        this.userFrozenCoin = userFrozenCoin;
    }

    public void setUserWithdrawFrozenCoin(double userWithdrawFrozenCoin) {
        this.userWithdrawFrozenCoin = userWithdrawFrozenCoin;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public int getLoginTime() {
        return loginTime;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLoginTime(int loginTime) {
        this.loginTime = loginTime;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public int getSpeakEnabled() {
        return speakEnabled;
    }

    public void setSpeakEnabled(int speakEnabled) {
        this.speakEnabled = speakEnabled;
    }

    public int getRechargeTimes() {
        return rechargeTimes;
    }

    public void setRechargeTimes(int rechargeTimes) {
        this.rechargeTimes = rechargeTimes;
    }

    /**
     * Declared last, after its accessors; defaults to 0 until set.
     */
    private int rechargeTimes;
}
