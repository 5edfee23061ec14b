/*
 * Turns a colour resource id into a colour value through the Application held by AppManager, so
 * AppManager.init must have run first.
 */
package com.pridatra.app.tools;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Colour resources to colour values.
 */
public class ColorUtils {

    private ColorUtils() {
    }

    @ColorInt
    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(AppManager.getsApplication(), colorRes);
    }
}
