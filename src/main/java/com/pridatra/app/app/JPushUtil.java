package com.pridatra.app.app;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.pridatra.app.tools.AppManager;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush helpers: the registration id, the alias (the user's pandaCode) and what a push without a room
 * does.
 */
public class JPushUtil {

    /**
     * Sequence number JPush returns with the result of each alias call.
     */
    private static int sequence = 0;

    private JPushUtil() {
    }

    /**
     * This device's JPush registration id ("" until JPush has one).
     */
    public static String getRegId() {
        String regId = JPushInterface.getRegistrationID(AppManager.getsApplication());
        return regId == null ? "" : regId;
    }

    /**
     * Pushes to this user reach this device.
     */
    public static void setAlias(String alias) {
        JPushInterface.setAlias(AppManager.getsApplication(), ++sequence, alias);
    }

    /**
     * Handles a push that names no room (MainActivity opens the room of one that does): it opens
     * nothing.
     */
    public static void jump(Activity activity, FragmentManager fragmentManager, JPushBean bean) {
    }
}
