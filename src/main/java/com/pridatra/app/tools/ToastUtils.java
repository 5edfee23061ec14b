/*
 * Shows short toasts from any thread, moving to the main looper when needed; the last toast stays
 * in a static field so a new one cancels it first.
 */
package com.pridatra.app.tools;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Short toasts on the main thread, callable from any thread. A new toast replaces the one showing.
 */
public class ToastUtils {

    private static Toast toast;

    private ToastUtils() {
    }

    public static void show(final CharSequence text) {
        // Null or empty text shows nothing, and so does an empty resource string.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showNow(text);
                }
            });
        }
    }

    public static void show(@StringRes int resId) {
        show(AppManager.getsApplication().getString(resId));
    }

    /**
     * Only ever runs on the main thread, so the static toast is read and replaced without locks.
     */
    private static void showNow(CharSequence text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(AppManager.getsApplication(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
