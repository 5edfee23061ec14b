package com.pridatra.app.tools;

import androidx.fragment.app.Fragment;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * Plays the animation of an SVGA icon for a while, some seconds after the fragment showed it.
 */
public class ShowSVGAUtil {

    /**
     * Waits delaySeconds, then plays the view's animation for playSeconds and stops it. Nothing
     * starts once the fragment has lost its view.
     */
    public static void showSVGAnimation(final Fragment fragment, final SVGAImageView imageView, int delaySeconds, final int playSeconds) {
        if (imageView == null) {
            return;
        }
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!fragment.isAdded() || fragment.getView() == null) {
                    return;
                }
                imageView.startAnimation();
                imageView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageView.stopAnimation();
                    }
                }, playSeconds * 1000L);
            }
        }, delaySeconds * 1000L);
    }
}
