/*
 * Wraps a single series id string in a package-private field with a getter and setter; it reads
 * null until set.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class SeriesIdInfo implements Serializable{
    String seriesId;

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }
}
