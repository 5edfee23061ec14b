package com.pridatra.app.event;

import java.io.Serializable;

/**
 * Show (true) or hide (false) the loading animation of the player.
 */
public class LottingShowEvent implements Serializable {
    private boolean showlotting;

    public LottingShowEvent(boolean showlotting) {
        this.showlotting = showlotting;
    }

    public boolean isShowlotting() {
        return showlotting;
    }
}
