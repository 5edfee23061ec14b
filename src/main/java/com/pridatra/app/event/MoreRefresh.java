package com.pridatra.app.event;

import java.io.Serializable;

/**
 * Asks the "more" pages to reload; the flag tells whether a refresh is wanted.
 */
public class MoreRefresh implements Serializable {
    private boolean refresh;

    public MoreRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
