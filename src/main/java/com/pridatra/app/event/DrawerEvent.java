package com.pridatra.app.event;

import java.io.Serializable;

/**
 * Opens (open = true) or closes the drawer on the given side (a Gravity value such as START or
 * END).
 */
public class DrawerEvent implements Serializable {
    private boolean open;
    private int gravity;

    public DrawerEvent(boolean open, int gravity) {
        this.open = open;
        this.gravity = gravity;
    }

    public boolean isOpen() {
        return open;
    }

    public int getGravity() {
        return gravity;
    }
}
