package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * Banner picture; the last four fields say where a click jumps (see CommonUtil.appJump).
 */
public class BannerItem implements Serializable {
    private String imgUrl;
    private String title;
    private String jumpType;
    private String h5Position;
    private String innerPosition;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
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
