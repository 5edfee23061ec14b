package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * One round of an option's history. isWin is a String code: "1" won, "3" neither side.
 */
public class StageInfo implements Serializable {
    private int stage;
    private String isWin;

    public int getStage() {
        return stage;
    }

    public String getIsWin() {
        return isWin;
    }
}
