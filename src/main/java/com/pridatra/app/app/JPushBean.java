package com.pridatra.app.app;

import java.io.Serializable;

/**
 * The extras of a push notification (JSON under "n_extras"): the live room it points at, if any.
 */
public class JPushBean implements Serializable {

    private String roomId;

    public String getRoomId() {
        return roomId;
    }
}
