// Stand-in for SVGAPlayer's SVGAImageView (not served by any registry): an animation renderer.
// It shows its image as a plain ImageView and draws no animation. Only the members this app calls.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {

    private boolean animating;
    private boolean clearsAfterDetached = true;
    private SVGACallback callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        animating = true;
    }

    /** Ends the (invisible) animation; the callback hears onFinished. */
    public void stopAnimation() {
        boolean wasAnimating = animating;
        animating = false;
        if (wasAnimating && callback != null) {
            callback.onFinished();
        }
    }

    /** Nothing is drawn, so there are no frames to repeat. */
    public void setLoops(int loops) {
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (clearsAfterDetached) {
            stopAnimation();
        }
    }
}
