package com.pridatra.app.tools;

import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * Sees every touch event of an activity before it is dispatched and notes when the user last
 * put a finger down. It never consumes an event.
 */
public class ActivityTouchListener {

    private long lastTouchTime;

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchTime = SystemClock.elapsedRealtime();
        }
        return false;
    }
}
