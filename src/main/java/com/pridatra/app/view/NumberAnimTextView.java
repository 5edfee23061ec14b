package com.pridatra.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Counts its number up from a start value to an end value over the set duration. A text that is
 * not a whole number is shown as it is.
 */
public class NumberAnimTextView extends AppCompatTextView {

    private long mDuration = 1000;
    private String mNumEnd = "";
    private ValueAnimator mAnimator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public String getmNumEnd() {
        return mNumEnd;
    }

    public void setNumberString(String numEnd) {
        setNumberString("0", numEnd);
    }

    public void setNumberString(String numStart, String numEnd) {
        mNumEnd = numEnd;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        int start;
        int end;
        try {
            start = Integer.parseInt(numStart);
            end = Integer.parseInt(numEnd);
        } catch (NumberFormatException e) {
            setText(numEnd);
            return;
        }
        mAnimator = ValueAnimator.ofInt(start, end);
        mAnimator.setDuration(mDuration);
        mAnimator.addUpdateListener(animation -> setText(String.valueOf(animation.getAnimatedValue())));
        mAnimator.start();
    }
}
