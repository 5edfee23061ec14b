package com.pridatra.app.tools;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.DimenRes;

/**
 * View helpers.
 */
public class ViewUtils {

    private static final long ROTATE_DURATION = 300;

    private ViewUtils() {
    }

    /**
     * A dimension resource in pixels.
     */
    public static int getDimension(@DimenRes int dimenRes) {
        return (int) AppManager.getsApplication().getResources().getDimension(dimenRes);
    }

    /**
     * Animates the view's rotation from one angle to another (degrees), e.g. an arrow flipping
     * 0 -> 180.
     */
    public static void rotate(View view, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", from, to);
        animator.setDuration(ROTATE_DURATION);
        animator.start();
    }
}
