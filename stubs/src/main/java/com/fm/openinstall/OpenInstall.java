// Stand-in for the OpenInstall install-attribution service (not served by any registry). There is
// no attribution service here, so reports are dropped. Only the members this app calls.
package com.fm.openinstall;

import android.content.Context;

public class OpenInstall {

    public static void init(Context context) {
    }

    public static void reportRegister() {
    }
}
