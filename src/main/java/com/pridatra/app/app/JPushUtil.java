package com.pridatra.app.app;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.LogUtil;
import com.pridatra.app.ui.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush helpers: the registration id, the alias (the user's pandaCode) and opening what a push
 * points at.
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
     * Opens the live room the push names, through MainActivity.getRoom. When MainActivity is not
     * open, the push is left in Constant.notifiData and MainActivity is started; it handles the
     * push when it is created. A push without a room opens nothing.
     */
    public static void jump(Activity activity, FragmentManager fragmentManager, JPushBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getRoomId())) {
            return;
        }
        long roomId;
        try {
            roomId = Long.parseLong(bean.getRoomId());
        } catch (NumberFormatException e) {
            LogUtil.e("push roomId " + bean.getRoomId());
            return;
        }
        Activity main = activity instanceof MainActivity ? activity : AppManager.getActivity(MainActivity.class);
        if (main != null) {
            ((MainActivity) main).getRoom(roomId);
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("n_extras", GsonUtil.toJson(bean));
            Constant.notifiData = data.toString();
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
            return;
        }
        MainActivity.start(activity);
    }
}
