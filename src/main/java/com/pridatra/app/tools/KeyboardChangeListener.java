package com.pridatra.app.tools;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the visible frame of an activity's decor view. When the part hidden at the bottom grows
 * past a quarter of the screen the soft keyboard counts as shown; the listener hears only changes
 * of that state, with the hidden height (0 when hidden).
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mDecorView;
    private KeyboardListener mKeyboardListener;
    private boolean mShowing;
    private int mHeight;

    public static KeyboardChangeListener create(Activity activity) {
        return new KeyboardChangeListener(activity);
    }

    private KeyboardChangeListener(Activity activity) {
        mDecorView = activity.getWindow().getDecorView();
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.mKeyboardListener = keyboardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mDecorView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = mDecorView.getRootView().getHeight();
        int hidden = screenHeight - visible.bottom;
        boolean showing = hidden > screenHeight / 4;
        int height = showing ? hidden : 0;
        if (showing == mShowing && height == mHeight) {
            return;
        }
        mShowing = showing;
        mHeight = height;
        if (mKeyboardListener != null) {
            mKeyboardListener.onKeyboardChange(showing, height);
        }
    }

    public void destroy() {
        mKeyboardListener = null;
        mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public interface KeyboardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
