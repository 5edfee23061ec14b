/*
 * Vertical box built in code, with a title TextView above a 0 to 100 horizontal ProgressBar on a
 * translucent rounded background; it starts hidden. Each show call updates both children, makes
 * the box visible and re-posts one hide runnable. A run of calls therefore keeps it on screen
 * until HIDE_DELAY milliseconds after the last one.
 */
package com.pridatra.app.tools.videogesture;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The box in the middle of the full-screen player that shows what a swipe changes (brightness or
 * volume) and its level. It hides itself a second after the last change.
 */
public class ShowChangeLayout extends LinearLayout {

    private static final long HIDE_DELAY = 1000;

    private TextView mTvTitle;
    private ProgressBar mProgressBar;
    /**
     * One runnable instance is kept so that removeCallbacks in show can cancel the pending hide.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public ShowChangeLayout(Context context) {
        this(context, null);
    }

    public ShowChangeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowChangeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 12 dp padding, 6 dp corners, 120 dp bar width and 8 dp gap are converted to pixels
        // through dp, so the box keeps its size across screen densities.
        int padding = dp(12);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#99000000"));
        background.setCornerRadius(dp(6));
        setBackground(background);

        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.WHITE);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mTvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The horizontal style attribute makes the bar draw as a level bar instead of a spinner.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        LayoutParams lp = new LayoutParams(dp(120), LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(8);
        addView(mProgressBar, lp);
        setVisibility(GONE);
    }

    /**
     * Shows title with a level from 0 to 100 and restarts the hide timer.
     */
    void show(String title, int percent) {
        mTvTitle.setText(title + " " + percent + "%");
        mProgressBar.setProgress(percent);
        setVisibility(VISIBLE);
        removeCallbacks(mHideRunnable);
        postDelayed(mHideRunnable, HIDE_DELAY);
    }

    /**
     * The cast truncates toward zero: 12 dp at density 1.5 is 18 px, and a result of 6.5 px would
     * become 6.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
