/*
 * Answers questions about server-configured activities from the shared Constant.activityStatuses
 * list, and asks CommonRequest to fetch that list whenever it is still null.
 */
package com.pridatra.app.tools;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.pridatra.app.entity.ActivityStatus;

public class DIalogShowUtil {

    /**
     * @param activityType 活动类型
     * @return 开关是否开启
     */
    public static boolean canDialogShow(String activityType) {
        // A null list starts a fetch, and this call answers false for now.
        if (Constant.activityStatuses == null) {//为空重新获取一次
            CommonRequest.getActivityConfigure();
            return false;
        } else {
            for (int i = 0; i < Constant.activityStatuses.size(); i++) {
                ActivityStatus activityStatus = Constant.activityStatuses.get(i);
                if (TextUtils.equals(activityType, activityStatus.getActivityType())) {
                    // The first entry with a matching type decides: status "1" means on and
                    // anything else means off. A type missing from the list counts as on.
                    return TextUtils.equals("1", activityStatus.getActivityStatus());
                }
            }
        }
        return true;
    }

    /**
     * @param activityType 活动类型
     * @return 返回活动
     */
    public static ActivityStatus getActivityStatus(String activityType) {
        if (Constant.activityStatuses == null) {//为空重新获取一次
            CommonRequest.getActivityConfigure();
            return null;
        } else {
            for (int i = 0; i < Constant.activityStatuses.size(); i++) {
                ActivityStatus activityStatus = Constant.activityStatuses.get(i);
                if (TextUtils.equals(activityType, activityStatus.getActivityType())) {
                    return activityStatus;
                }
            }
        }
        return null;
    }

    public static void showFristRechargeDialogDay(AppCompatActivity activity) {
        // Only a logged-in user with zero recharges triggers the first-recharge dialog request.
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUser().getRechargeTimes() == 0) {
            CommonRequest.saveShowRedPacketRecharge(activity.getSupportFragmentManager(), true);
        }
    }
}
