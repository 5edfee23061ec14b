// Stand-in for the Qiyu (Unicorn) SDK's internal toast helper com.qiyukf.basesdk.c.d.f (not served
// by any registry): b(String) shows a short toast, with the context Unicorn.init hands it.
package com.qiyukf.basesdk.c.d;

import android.content.Context;
import android.widget.Toast;

public class f {

    private static Context context;

    public static void init(Context applicationContext) {
        context = applicationContext;
    }

    public static void b(String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
