package com.pridatra.app.event;

import java.io.Serializable;

/**
 * Whether the series replay is playing (true) or the live stream has taken over again (false).
 */
public class SerSmallEven implements Serializable {
    private boolean small;

    public SerSmallEven(boolean small) {
        this.small = small;
    }
}
