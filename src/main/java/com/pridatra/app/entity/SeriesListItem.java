/*
 * Defines one row of a list, with plain getters and setters. SerItem.getListItems creates header
 * rows itself and appends the series rows it already holds, so both kinds of row share this class
 * and differ only by serLocalType. A header fills just leagueLogo, leagueName, startTime and
 * serLocalType. Its team, score, id, icon and room fields stay null and its numeric fields keep
 * their defaults. Code that renders or acts on a row should check serLocalType before reading
 * series fields.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * One row of the series list. A row is either a series, or a league header built by
 * SerItem.getListItems that fills only logo, name and start time.
 */
public class SeriesListItem implements Serializable{
    private String awayTeamIcon;
    private String awayTeamName;
    private String awayTeamScore;
    /**
     * Starts at -1 rather than 0, so a row whose stage was never set, such as a header, reads -1
     * and can be told apart from a real stage 0.
     */
    private int currentStage=-1;
    /**
     * Defaults to 0, so a header row reports gameCategories 0 even though it stands for no game.
     */
    private int gameCategories;
    private String gameIcon;
    private String homeTeamIcon;
    private String homeTeamName;
    private String homeTeamScore;
    private String id;
    /**
     * Held as a string, not a boolean, so any test of this flag is a text comparison made by
     * callers.
     */
    private String isAblePlay;
    private String leagueLogo;
    private String leagueName;
    private String liveRoomId;
    private String seasonInfo;
    private int serLocalType=0;// 1 marks a league header row in the series list
    /**
     * Defaults to 0 like gameCategories, so a header row reports status 0 without being a series.
     */
    private int seriesStatus;
    /**
     * For a header this is copied from the league's first series; for a series row it is that
     * series' own text. No format check is made here.
     */
    private String startTime;
    public String getAwayTeamIcon() {
        return awayTeamIcon;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public String getAwayTeamScore() {
        return awayTeamScore;
    }

    public int getCurrentStage() {
        return currentStage;
    }

    public int getGameCategories() {
        return gameCategories;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public String getHomeTeamIcon() {
        return homeTeamIcon;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getHomeTeamScore() {
        return homeTeamScore;
    }

    public String getId() {
        return id;
    }

    public String getIsAblePlay() {
        return isAblePlay;
    }

    public String getLeagueLogo() {
        return leagueLogo;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public String getSeasonInfo() {
        return seasonInfo;
    }

    public int getSerLocalType() {
        return serLocalType;
    }

    public int getSeriesStatus() {
        return seriesStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAwayTeamIcon(String awayTeamIcon) {
        this.awayTeamIcon = awayTeamIcon;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public void setAwayTeamScore(String awayTeamScore) {
        this.awayTeamScore = awayTeamScore;
    }

    public void setCurrentStage(int currentStage) {
        this.currentStage = currentStage;
    }

    public void setGameCategories(int gameCategories) {
        this.gameCategories = gameCategories;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public void setHomeTeamIcon(String homeTeamIcon) {
        this.homeTeamIcon = homeTeamIcon;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public void setHomeTeamScore(String homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAblePlay(String isAblePlay) {
        this.isAblePlay = isAblePlay;
    }

    public void setLeagueLogo(String leagueLogo) {
        this.leagueLogo = leagueLogo;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void setSeasonInfo(String seasonInfo) {
        this.seasonInfo = seasonInfo;
    }

    /**
     * Series rows keep the default 0. SerItem.getListItems calls this with 1 on the header it
     * builds.
     */
    public void setSerLocalType(int serLocalType) {
        this.serLocalType = serLocalType;
    }

    public void setSeriesStatus(int seriesStatus) {
        this.seriesStatus = seriesStatus;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
