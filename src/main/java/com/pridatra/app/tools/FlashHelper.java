/*
 * Blinks a view by animating its alpha from 1 to 0. The running animator is stored in the view's
 * id_animation tag so that a later start or stop can cancel it first. One shared instance is
 * created lazily through the Holder class.
 */
package com.pridatra.app.tools;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;

import com.pridatra.app.R;

/**
 * @描述: 闪烁动画工具类
 */

public class FlashHelper {


    private FlashHelper() {
    }

    private static class Holder {
        private static FlashHelper instance = new FlashHelper();
    }

    public static FlashHelper getInstance() {
        return Holder.instance;
    }

    public void startFlick(final View view, Animator.AnimatorListener listener) {
        if (null == view) {
            Log.e("onAnimationStart", "return");
            return;
        }

        // Cancelling the animator left from an earlier call keeps two blinks from competing over
        // the same alpha.
        ObjectAnimator animator = (ObjectAnimator) view.getTag(R.id.id_animation);
        if (animator != null) {
            animator.cancel();
        }

        view.clearAnimation();
        animator = ObjectAnimator.ofFloat(view,
                "alpha", 1, 0);
        animator.setDuration(1000);
        // One repeat means two 1000 ms runs, 2000 ms in all, before the listener's end callback
        // fires.
        animator.setRepeatCount(1);
        if (listener != null) {
            animator.addListener(listener);
        }
        view.setTag(R.id.id_animation, animator);
        animator.start();
        Log.e("onAnimationStart", "view.startAnimation");
    }

    public void stopFlick(final View view) {
        if (null == view) {
            return;
        }
        ObjectAnimator animator = (ObjectAnimator) view.getTag(R.id.id_animation);
        if (animator != null) {
            animator.cancel();
        }
        view.clearAnimation();
    }
}
