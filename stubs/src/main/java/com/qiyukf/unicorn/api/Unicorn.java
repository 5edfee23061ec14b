// Stand-in for the Qiyu (Unicorn) customer-service SDK's Unicorn (not served by any registry).
// Customer service is not available here: init and setUserInfo are accepted, and the service
// screen is a plain screen saying so. Only the members this app calls.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qiyukf.basesdk.c.d.f;

public class Unicorn {

    public static void init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        f.init(context.getApplicationContext());
    }

    public static void setUserInfo(YSFUserInfo info, RequestCallback<Void> callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** Opens ServiceUnavailableActivity with the title. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(context, ServiceUnavailableActivity.class);
        intent.putExtra(ServiceUnavailableActivity.EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
