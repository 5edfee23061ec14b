package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * Record of a floating ad the user closed: available 0 hides it, 1 shows it again.
 */
public class FloatDelete implements Serializable {
    private int id;
    private int available;
    private String deleteTime;

    public int getId() {
        return id;
    }

    public int getAvailable() {
        return available;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }
}
