package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * A game id with its name.
 */
public class IdNameBean implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
