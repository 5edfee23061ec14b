package com.pridatra.app.event;

import java.io.Serializable;

/**
 * Show (true) or hide (false) the series panel before the match starts.
 */
public class SerShowEvent implements Serializable {
    private boolean show;

    public SerShowEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
