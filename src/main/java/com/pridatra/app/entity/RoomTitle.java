/*
 * Carries a room's new title and three numbered stream addresses as read-only text fields.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * New room title and stream addresses (websocket type 308).
 */
public class RoomTitle implements Serializable {
    private String roomTitle;
    /**
     * The three stream addresses are separate fields rather than a list, so a caller picks one by
     * its number.
     */
    private String virtualStreamUrl1;
    private String virtualStreamUrl2;
    private String virtualStreamUrl3;

    public String getRoomTitle() {
        return roomTitle;
    }

    public String getVirtualStreamUrl1() {
        return virtualStreamUrl1;
    }

    public String getVirtualStreamUrl2() {
        return virtualStreamUrl2;
    }

    public String getVirtualStreamUrl3() {
        return virtualStreamUrl3;
    }
}
