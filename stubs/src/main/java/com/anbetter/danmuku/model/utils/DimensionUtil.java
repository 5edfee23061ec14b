// Stand-in for danmuku's DimensionUtil (not served by any registry): the one member this app calls.
package com.anbetter.danmuku.model.utils;

import android.content.Context;

public class DimensionUtil {

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
