/*
 * Holds the two series scores as text, home first then away, with no setters.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * Series score update (websocket type 311).
 */
public class GameNum implements Serializable {
    private String homeTeamScore;
    private String awayTeamScore;

    public String getHomeTeamScore() {
        return homeTeamScore;
    }

    public String getAwayTeamScore() {
        return awayTeamScore;
    }
}
