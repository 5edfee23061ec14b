package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * A typed websocket message whose data is any object.
 */
public class RoomTimeInfo implements Serializable {
    private int type;
    private Object data;

    public void setType(int type) {
        this.type = type;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
