package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * A game to filter bet records by. select is kept on the client only.
 */
public class GameInfo implements Serializable {
    private int id;
    private String name;
    private String icon;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
