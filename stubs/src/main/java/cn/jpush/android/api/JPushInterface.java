// Stand-in for the JPush push service's JPushInterface (not served by any registry). There is no
// push service here: the device never registers, so its registration id stays empty and aliases go
// nowhere. Only the members this app calls.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
