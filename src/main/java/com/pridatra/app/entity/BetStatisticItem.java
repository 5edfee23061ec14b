package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * One row of the anchor statistics table: a title and one value per option column.
 */
public class BetStatisticItem implements Serializable {
    private String title;
    private String[] values;

    public BetStatisticItem(String title, String[] values) {
        this.title = title;
        this.values = values;
    }

    public String getTitle() {
        return title;
    }

    public String[] getValues() {
        return values;
    }
}
