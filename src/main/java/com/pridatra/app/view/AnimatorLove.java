/*
 * Turns taps into a short floating-heart effect drawn in a separate root layout. onTouchEvent
 * records where and when a press began. On release it counts the press as a tap only if the finger
 * moved less than the touch slop on each axis and lifted before the long-press timeout. showLove
 * then converts the point into the root layout's coordinates, adds an ImageView there, runs a
 * two-stage animation and removes the view when it ends. Until setRootLayout and setDrawableRes
 * have given a layout and a non-empty array, taps show nothing.
 */
package com.pridatra.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.util.Random;

/**
 * Tap-to-like area: every tap puts a heart (one of the drawables, picked at random) at the tap
 * point in the root layout, where it pops in, floats up and fades out; the OnShowLikeListener then
 * hears the index of the drawable shown. While the CanShowClickListener answers false the taps are
 * not taken, so they reach the views below.
 */
public class AnimatorLove extends FrameLayout {

    private final Random random = new Random();
    /**
     * Largest movement in pixels that still counts as a tap; read once from the device
     * configuration.
     */
    private final int touchSlop;
    private int[] drawableRes;
    private FrameLayout rootLayout;
    private CanShowClickListener canShowClickListener;
    private OnShowLikeListener onShowLikeListener;
    /**
     * Press position and time from ACTION_DOWN, compared at ACTION_UP to tell a tap from a drag or
     * a long press.
     */
    private float downX;
    private float downY;
    private long downTime;

    public AnimatorLove(Context context) {
        this(context, null);
    }

    public AnimatorLove(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatorLove(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDrawableRes(int[] drawableRes) {
        this.drawableRes = drawableRes;
    }

    public void setRootLayout(FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public void setCanShowClickListener(CanShowClickListener canShowClickListener) {
        this.canShowClickListener = canShowClickListener;
    }

    public void setOnShowLikeListener(OnShowLikeListener onShowLikeListener) {
        this.onShowLikeListener = onShowLikeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Declining ACTION_DOWN means the later events of this gesture are not delivered
                // here, so no UP can trigger a heart.
                if (canShowClickListener != null && !canShowClickListener.canShow()) {
                    return false;
                }
                downX = event.getX();
                downY = event.getY();
                downTime = event.getEventTime();
                // Claiming DOWN is what makes this view receive the matching UP.
                return true;
            case MotionEvent.ACTION_UP:
                // The comparisons are strict. For example, with a slop of 24 px, a release 10 px
                // right and 30 px down from the press is not a tap, because the vertical move
                // exceeds the slop.
                boolean tap = Math.abs(event.getX() - downX) < touchSlop
                        && Math.abs(event.getY() - downY) < touchSlop
                        && event.getEventTime() - downTime < ViewConfiguration.getLongPressTimeout();
                if (tap) {
                    showLove(event.getX(), event.getY());
                }
                return true;
            // Moves and cancels are consumed without effect; a cancelled gesture never shows a
            // heart, since only UP calls showLove.
            default:
                return true;
        }
    }

    private void showLove(float x, float y) {
        // With no root layout or no drawables the tap is dropped, and the listener is not told.
        if (rootLayout == null || drawableRes == null || drawableRes.length == 0) {
            return;
        }
        // The index is in the range 0 to length minus 1, and it is also the value passed to
        // OnShowLikeListener.
        final int index = random.nextInt(drawableRes.length);
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRes[index]);
        // The heart is square. Its size is the drawable's intrinsic width, or 60 dp when the
        // drawable is missing or reports no width.
        int size = drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : dp(60);

        // The tap point in the root layout's coordinates.
        int[] self = new int[2];
        int[] root = new int[2];
        getLocationInWindow(self);
        rootLayout.getLocationInWindow(root);
        // For example, this view at window x 100, the root at x 20 and a tap at local x 50 give
        // rootX 130.
        float rootX = self[0] - root[0] + x;
        float rootY = self[1] - root[1] + y;

        final ImageView heart = new ImageView(getContext());
        heart.setImageDrawable(drawable);
        // Random tilt from -25 to 25 degrees inclusive, since nextInt(51) returns 0 to 50.
        heart.setRotation(random.nextInt(51) - 25);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.LEFT);
        // Margins count from inside the root's padding, so the padding is subtracted. The heart is
        // centred on the tap horizontally, with its bottom edge at the tap. For example, size 60,
        // rootX 130 and padding 0 give leftMargin 100.
        lp.leftMargin = (int) (rootX - size / 2f) - rootLayout.getPaddingLeft();
        lp.topMargin = (int) (rootY - size) - rootLayout.getPaddingTop();
        rootLayout.addView(heart, lp);

        // Stage one, 150 ms: the heart shrinks from 1.6x to normal size while fading in.
        AnimatorSet popIn = new AnimatorSet();
        popIn.playTogether(
                ObjectAnimator.ofFloat(heart, "scaleX", 1.6f, 1f),
                ObjectAnimator.ofFloat(heart, "scaleY", 1.6f, 1f),
                ObjectAnimator.ofFloat(heart, "alpha", 0f, 1f));
        popIn.setDuration(150);
        AnimatorSet floatAway = new AnimatorSet();
        // Stage two starts 200 ms after stage one and lasts 800 ms. The heart rises by twice its
        // size, grows to 1.5x and fades out, so each heart lives about 1150 ms.
        floatAway.playTogether(
                ObjectAnimator.ofFloat(heart, "translationY", 0f, -size * 2f),
                ObjectAnimator.ofFloat(heart, "scaleX", 1f, 1.5f),
                ObjectAnimator.ofFloat(heart, "scaleY", 1f, 1.5f),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        floatAway.setDuration(800);
        floatAway.setStartDelay(200);
        AnimatorSet all = new AnimatorSet();
        all.playSequentially(popIn, floatAway);
        // Runs when the whole sequence ends, so each heart leaves the root layout instead of
        // piling up as an invisible child.
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (heart.getParent() == rootLayout) {
                    rootLayout.removeView(heart);
                }
            }
        });
        all.start();

        // The listener is told as soon as the animation starts, not when it ends.
        if (onShowLikeListener != null) {
            onShowLikeListener.onShow(index);
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates; for example, 60 dp at density
     * 2 gives 120 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface CanShowClickListener {
        boolean canShow();
    }

    public interface OnShowLikeListener {
        void onShow(int likeType);
    }
}
