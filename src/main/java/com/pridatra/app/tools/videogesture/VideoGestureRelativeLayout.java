package com.pridatra.app.tools.videogesture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The area over the full-screen video whose touches VideoGesture reads (taps and vertical swipes).
 */
public class VideoGestureRelativeLayout extends RelativeLayout {

    public VideoGestureRelativeLayout(Context context) {
        super(context);
    }

    public VideoGestureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoGestureRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
