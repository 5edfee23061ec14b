// Stand-in for the QQ sign-in SDK's Tencent (not served by any registry). QQ sign-in is not
// available here: login reports an error to the listener. Only the members this app calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** No session is ever opened. */
    public boolean isSessionValid() {
        return false;
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-1, "QQ sign-in is not available here"));
            }
        });
    }

    /** No sign-in screen was started, so no result is for the listener. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
