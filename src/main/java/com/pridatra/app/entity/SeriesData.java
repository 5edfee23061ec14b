/*
 * Carries the details of one series as plain fields with getters and setters. The fields cover the
 * two teams with icons, names and scores, league and season text, an image, a start time, and a
 * stage number. Video data is held as a list of StartEnd values beside a list of video strings,
 * but nothing in the class ties the two lists together. Any pairing by index is left to callers.
 * Every setter stores its argument unchanged and every getter returns the stored value.
 */
package com.pridatra.app.entity;

import java.io.Serializable;
import java.util.List;

public class SeriesData implements Serializable {
    /**
     * Defaults to 0 when never set. SeriesListItem.currentStage starts at -1 instead, so a 0 here
     * cannot by itself show that a stage was given.
     */
    private int seriesCurrentStage;
    private String awayTeamIcon;
    private String awayTeamName;
    /**
     * Scores are kept as text, so this class does no arithmetic or ordering on them; callers must
     * parse them to compare numbers.
     */
    private String awayTeamScore;
    private String homeTeamIcon;
    private String homeTeamName;
    private String homeTeamScore;
    private String leagueName;
    private String seasonInfo;
    private String seriesImg;
    /**
     * Both video lists start null and their getters return that null, so readers must check before
     * iterating.
     */
    private List<StartEnd> seriesVideoTime;
    private List<String> seriesVideos;
    /**
     * Stored as text, with no parsing or format check in this class.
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

    public String getHomeTeamIcon() {
        return homeTeamIcon;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getHomeTeamScore() {
        return homeTeamScore;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getSeasonInfo() {
        return seasonInfo;
    }

    public int getSeriesCurrentStage() {
        return seriesCurrentStage;
    }

    public String getSeriesImg() {
        return seriesImg;
    }

    public List<StartEnd> getSeriesVideoTime() {
        return seriesVideoTime;
    }

    public List<String> getSeriesVideos() {
        return seriesVideos;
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

    public void setHomeTeamIcon(String homeTeamIcon) {
        this.homeTeamIcon = homeTeamIcon;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public void setHomeTeamScore(String homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setSeasonInfo(String seasonInfo) {
        this.seasonInfo = seasonInfo;
    }

    public void setSeriesCurrentStage(int seriesCurrentStage) {
        this.seriesCurrentStage = seriesCurrentStage;
    }

    public void setSeriesImg(String seriesImg) {
        this.seriesImg = seriesImg;
    }

    public void setSeriesVideoTime(List<StartEnd> seriesVideoTime) {
        this.seriesVideoTime = seriesVideoTime;
    }

    public void setSeriesVideos(List<String> seriesVideos) {
        this.seriesVideos = seriesVideos;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
