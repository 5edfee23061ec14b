// Stand-in for notchlib's INotchScreen (not served by any registry): the callback and result types
// this app uses.
package com.smarx.notchlib;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public interface INotchScreen {

    interface NotchScreenCallback {
        void onResult(NotchScreenInfo notchScreenInfo);
    }

    /** The display cutout: hasNotch and the cutout rectangles in window coordinates. */
    class NotchScreenInfo {
        public boolean hasNotch;
        public List<Rect> notchRects = new ArrayList<>();
    }
}
