/*
 * Carries one floating ad as read-only fields: an int id, the title and image, and jumpType,
 * h5Position and innerPosition, named as in BannerItem.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * Floating ad of a live room; a click jumps like a banner.
 */
public class FloatMsg implements Serializable {
    /**
     * Unlike the other fields, id is an int rather than text.
     */
    private int id;
    private String title;
    private String imgUrl;
    private String jumpType;
    private String h5Position;
    private String innerPosition;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getH5Position() {
        return h5Position;
    }

    public String getInnerPosition() {
        return innerPosition;
    }
}
