/*
 * Shows one shared, static loading dialog on the current activity. Each start cancels any earlier
 * dialog before making a new one, and does nothing when there is no current activity. stop
 * dismisses the dialog but keeps the reference.
 */
package com.pridatra.app.tools;

import android.app.Dialog;
import android.content.Context;

public class ProgressDialog extends Dialog {
    public ProgressDialog(Context context) {
        super(context);
    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private static LoadingDialog dialog = null;

    public static void start() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            dialog = null;
        }
        if (AppManager.currentActivity() != null) {
            dialog = new LoadingDialog(AppManager.currentActivity());
            // The no-argument start always makes the dialog non-cancelable.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public static void start(boolean isCancelable) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            dialog = null;
        }
        if (AppManager.currentActivity() != null) {
            dialog = new LoadingDialog(AppManager.currentActivity());
            dialog.setCancelable(isCancelable);
            dialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or when it is already hidden.
     */
    public static void stop() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
