// Stand-in for Tencent LiteAV's TXCloudVideoView (the served LiteAV needs ARM Android native code):
// a video surface that shows nothing. Only the members this app calls.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing was rendered, so there is nothing to free. */
    public void onDestroy() {
    }
}
