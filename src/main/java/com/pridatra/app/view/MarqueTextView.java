package com.pridatra.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line text that scrolls across itself: each pass starts with the text just beyond the right
 * edge and ends with it gone past the left edge. After the last pass the text rests at its start
 * and the listener hears the end. stop() ends it without telling the listener.
 */
public class MarqueTextView extends AppCompatTextView {

    /** Scroll speed in dp per second. */
    private static final float SPEED_DP = 60f;

    private ValueAnimator mAnimator;
    private Runnable mPendingStart;

    public MarqueTextView(Context context) {
        this(context, null);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(null);
        setHorizontallyScrolling(true);
    }

    public void start(final int times, final Animator.AnimatorListener listener) {
        stop();
        if (getWidth() == 0) {
            // Not laid out yet: onLayout starts it once the width is known.
            mPendingStart = new Runnable() {
                @Override
                public void run() {
                    start(times, listener);
                }
            };
            return;
        }
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int textWidth = (int) getPaint().measureText(getText().toString());
        float pxPerMs = getResources().getDisplayMetrics().density * SPEED_DP / 1000f;
        mAnimator = ValueAnimator.ofInt(-viewWidth, textWidth);
        mAnimator.setDuration((long) ((viewWidth + textWidth) / pxPerMs));
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(Math.max(0, times - 1));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scrollTo(0, 0);
            }
        });
        if (listener != null) {
            mAnimator.addListener(listener);
        }
        mAnimator.start();
    }

    public void stop() {
        mPendingStart = null;
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        scrollTo(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mPendingStart != null && getWidth() > 0) {
            mPendingStart.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
