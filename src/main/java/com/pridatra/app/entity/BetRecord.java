/*
 * Serializable record of one placed bet: who placed it, on which game, series and stage, the bet's
 * name, type and odds, the staked and profit coins, the order number, and the settle time and
 * status. It also carries display extras such as team names, a game icon, the anchor's name and
 * avatar, a show time and the chosen team. Each method is a plain getter or setter with no checks,
 * so unset object fields read as null and unset numeric fields read as zero.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class BetRecord implements Serializable {

    private int id;
    private int userId;
    private int category;
    private int gameId;
    private int stage;
    private String seriesName;
    private String gameName;
    private String betName;
    private String betType;
    /**
     * Odds, bet time, settle time and settle status are kept as text that nothing here parses, so
     * callers must convert them before any arithmetic or ordering.
     */
    private String betOdds;
    private String betTime;
    /**
     * The stake is a whole-number int while profitCoin is a double, so the profit can hold
     * fractions the stake cannot.
     */
    private int betCoin;
    private double profitCoin;
    private String orderNo;
    private String settleTime;
    private String settleStatus;
    private int guidRes;

    private String awayTeam;
    private String homeTeam;

    private String gameIcon;

    /**
     * liveMode is a primitive int here and reads 0 when unset, unlike the boxed Integer in
     * LiveAnchorInfo, which can be null.
     */
    private int liveMode;

    public String getAnchorAvatar() {
        return anchorAvatar;
    }

    public void setAnchorAvatar(String anchorAvatar) {
        this.anchorAvatar = anchorAvatar;
    }

    /**
     * Several fields are declared after their accessors; Java allows this, and they behave like
     * the fields declared above.
     */
    private String anchorAvatar;

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    private String anchorName;

    public int getGuidRes() {
        return guidRes;
    }

    public void setGuidRes(int guidRes) {
        this.guidRes = guidRes;
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }


    public String getBetShowTime() {
        return betShowTime;
    }

    public void setBetShowTime(String betShowTime) {
        this.betShowTime = betShowTime;
    }

    private String betShowTime;

    public String getBetTeam() {
        return betTeam;
    }

    public void setBetTeam(String betTeam) {
        this.betTeam = betTeam;
    }

    private String betTeam;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getBetName() {
        return betName;
    }

    public void setBetName(String betName) {
        this.betName = betName;
    }

    public String getBetType() {
        return betType;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }

    public String getBetOdds() {
        return betOdds;
    }

    public void setBetOdds(String betOdds) {
        this.betOdds = betOdds;
    }

    public String getBetTime() {
        return betTime;
    }

    public void setBetTime(String betTime) {
        this.betTime = betTime;
    }

    public int getBetCoin() {
        return betCoin;
    }

    public void setBetCoin(int betCoin) {
        this.betCoin = betCoin;
    }

    public double getProfitCoin() {
        return profitCoin;
    }

    public void setProfitCoin(double profitCoin) {
        this.profitCoin = profitCoin;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSettleTime() {
        return settleTime;
    }

    public void setSettleTime(String settleTime) {
        this.settleTime = settleTime;
    }

    public String getSettleStatus() {
        return settleStatus;
    }

    public void setSettleStatus(String settleStatus) {
        this.settleStatus = settleStatus;
    }

    public int getLiveMode() {
        return liveMode;
    }

    public void setLiveMode(int liveMode) {
        this.liveMode = liveMode;
    }
}
