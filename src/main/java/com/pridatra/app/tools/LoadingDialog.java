/*
 * Builds its whole view in code: a padded, rounded, translucent black frame around a centred
 * spinner, on a clear, undimmed window that an outside touch cannot close.
 */
package com.pridatra.app.tools;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A small dark box with a spinning progress bar in the middle of the screen, shown while a
 * request runs (see ProgressDialog).
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity);
        // Has to come before setContentView, which follows below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 20dp turned into pixels for this display; it sets the padding and, halved, the corner
        // radius, e.g. 60px padding at density 3 gives a 30px radius.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                activity.getResources().getDisplayMetrics());
        FrameLayout box = new FrameLayout(activity);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#99000000"));
        background.setCornerRadius(padding / 2f);
        box.setBackground(background);
        box.setPadding(padding, padding, padding, padding);
        box.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(box);
        Window window = getWindow();
        // Clearing the window's own background and dim leaves only the rounded box over the
        // screen.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        setCanceledOnTouchOutside(false);
    }
}
