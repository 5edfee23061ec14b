/*
 * Draws a fixed column of 27 index labels in equal slots inside the vertical padding, and tracks
 * which label is under the finger. onTouchEvent turns the touch y into a slot index, stores it in
 * mChoose and invalidates; onDraw reads mChoose to colour and bolden that one label.
 */
package com.pridatra.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Index bar of the letters A to Z and "#", drawn top to bottom in equal slots. The letter under
 * the finger is highlighted while the bar is touched.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mChoose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#FFA902") : Color.parseColor("#999999"));
            mPaint.setFakeBoldText(i == mChoose);
            float centerY = getPaddingTop() + slot * i + slot / 2f;
            // Subtracting half of ascent plus descent puts the glyph's vertical middle on the slot
            // centre, because ascent is negative.
            canvas.drawText(LETTERS[i], x, centerY - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
        } else {
            float slot = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
            // With a height of 540 px and no padding each slot is 20 px, so y 45 gives index 2.
            // The cast truncates toward zero, so y less than one slot above the top padding still
            // maps to 0, and a zero height gives -1.
            int index = slot <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / slot);
            mChoose = index >= 0 && index < LETTERS.length ? index : -1;
        }
        invalidate();
        // Returning true claims the gesture, so move events keep arriving after the down.
        return true;
    }
}
