/*
 * Shows a clear icon in the end drawable slot while the field has focus and holds text, and
 * empties the field when a finger lifts over that icon. Each constructor ends in init, which picks
 * the icon and adds a text watcher. Text changes and focus changes both go through
 * updateClearIcon, which swaps the end slot between the icon and null. onTouchEvent reads that
 * slot to tell whether the icon is showing.
 */
package com.pridatra.app.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear button at its end: the button shows while the field has focus and text,
 * and tapping it empties the field. The button is the end drawable set in the layout, or the
 * platform's clear icon.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Index 2 of the relative compound drawables is the end slot, so an end drawable from the
        // layout becomes the icon.
        mClearDrawable = getCompoundDrawablesRelative()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
            // A fresh drawable has empty bounds, and setCompoundDrawablesRelative draws with the
            // bounds it finds, so the fallback is sized to a square as wide as the text size in
            // pixels.
            int size = (int) getTextSize();
            mClearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (mClearDrawable == null) {
            // A call from the super constructor comes before the drawable is set up.
            return;
        }
        boolean visible = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null) {
            // The hit zone runs from the icon's left edge, less the drawable padding, to the right
            // edge. With width 600, right padding 20, an icon 40 wide and padding 10, a lift at x
            // 530 or more clears the field.
            int iconStart = getWidth() - getPaddingRight() - mClearDrawable.getBounds().width();
            if (event.getX() >= iconStart - getCompoundDrawablePadding()) {
                // Emptying the text fires afterTextChanged, which hides the icon again; returning
                // true keeps this lift from reaching the superclass.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
