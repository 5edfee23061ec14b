/*
 * Static helpers fire requests through the UserRepository and LiveRepository singletons and act on
 * the results, either by storing server lists in Constant's static fields or by opening promo
 * dialogs on a FragmentManager passed in by the caller. Each request subscribes its own
 * ApiCallback, and most callbacks leave onError and onFinish empty. Every saveShowRedPacket
 * variant opens its dialog only when the server replies "firstTimeShow", so the server decides
 * whether a prompt is a first showing. getUserInfo starts the low-balance chain: it checks the bet
 * history through saveShowRedPacketRecharge and queues a marquee message through
 * getMsgWhenNoBalance. A SPUtil flag keyed by user id keeps that chain from opening the
 * first-recharge dialog again on this device.
 */
package com.pridatra.app.tools;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.ActivityStatus;
import com.pridatra.app.entity.BetRecord;
import com.pridatra.app.entity.CheckActivityItem;
import com.pridatra.app.entity.HornMsg;
import com.pridatra.app.entity.RoomContent;
import com.pridatra.app.entity.SysInfoItem;
import com.pridatra.app.entity.User;
import com.pridatra.app.event.UserEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.dialog.BetRecordDialog;
import com.pridatra.app.ui.dialog.FirstReChargeDialog;
import com.pridatra.app.ui.dialog.GoBetDialog;
import com.pridatra.app.ui.dialog.ResurrectionDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 公共的网络请求
 */

public class CommonRequest {
    /**
     * 没有投注记录时弹出投注提示
     */
    public static void ShowGobetDialog(final FragmentManager fragmentManager) {
        // The id list is left empty and the first page of PAGE_SIZE (40) records is asked for,
        // because the callback only checks whether that page is empty.
        ArrayList<Long> betIds = new ArrayList<>();
        UserRepository.getInstance().getBetOrder(100, betIds, 1, Constant.PAGE_SIZE).subscribe(new ApiCallback<Page<BetRecord>>() {
            @Override
            public void onSuccess(Page<BetRecord> betRecordPage) {
                // A null page shows nothing, and a page with one or more records also shows
                // nothing, so the prompt appears only for a user with no bets.
                if (betRecordPage != null && betRecordPage.getRecords().size() == 0) {
                    // The dismiss listener is empty, so closing the dialog starts nothing further.
                    GoBetDialog.start(fragmentManager, new BaseDialog.OnDismissListener() {
                        @Override
                        public void onDismiss() {

                        }
                    });
                }
            }

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //获取活动配置
    public static void getActivityConfigure(ApiCallback<List<ActivityStatus>> callback) {
        // This overload hands the raw result to the caller and does not touch
        // Constant.activityStatuses.
        UserRepository.getInstance().getActivityConfigure().subscribe(callback);
    }

    public static void getActivityConfigure() {
        UserRepository.getInstance().getActivityConfigure().subscribe(new ApiCallback<List<ActivityStatus>>() {
            @Override
            public void onSuccess(List<ActivityStatus> activityStatuses) {
                // Each success replaces the shared list, so readers of Constant.activityStatuses
                // see null until the first success.
                Constant.activityStatuses = activityStatuses;
            }

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onFinish() {
            }
        });
    }

    public static void getHornMsg(ApiCallback<List<HornMsg>> callback) {
        // getMsgWhenNoBalance uses this overload to get the message list back.
        LiveRepository.getInstance().getHornMsg().subscribe(callback);
    }

    /**
     * 获取跑马灯广告
     */
    public static void getHornMsg() {
        LiveRepository.getInstance().getHornMsg().subscribe(new ApiCallback<List<HornMsg>>() {
            @Override
            public void onSuccess(List<HornMsg> data) {

            }

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取余额提示的消息
     */
    public static void getMsgWhenNoBalance() {
        CommonRequest.getHornMsg(new ApiCallback<List<HornMsg>>() {
            @Override
            public void onSuccess(List<HornMsg> hornMsgList) {
                // RoomContentHelper picks content for the "LESS_THAN_TWO" case from the fetched
                // list. A null result means nothing is queued.
                RoomContent roomContent = RoomContentHelper.genRoomContent("LESS_THAN_TWO", hornMsgList);
                if (roomContent != null) {
                    Log.e("roomContent", "LESS_THAN_TWO "+roomContent.getContent());
                    // Queued content waits in MarqueQueueManager's queue and is not shown on the
                    // spot.
                    MarqueQueueManager.getInstance().enQueue(roomContent);
                }
            }

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 保存游客设备id
     */
    public static void saveVisitorDeviceId() {
        UserRepository.getInstance().saveVisitorDeviceId().subscribe(new ApiCallback<String>() {
            @Override
            public void onSuccess(String tag) {

            }

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Callers of getUserInfo pass this to run code after the new profile is stored. Null is
     * allowed and is skipped.
     */
    public interface OnSuccessListener {
        void onSuccess();
    }
    // 获取用户信息
    public static void getUserInfo(LifecycleOwner lifecycle, boolean showProgress, OnSuccessListener onSuccessListener) {
        if (showProgress) {
            // The progress dialog is stopped in onFinish under the same showProgress flag, so a
            // dialog opened here is closed by the same request.
            ProgressDialog.start();
        }
        UserRepository.getInstance().getUserProfile()
                .compose(RxUtil.bindToLifecycle(lifecycle))
                .subscribe(new ApiCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        // The user is stored before the UserEvent is posted and before the
                        // listener runs, so both read the new profile from UserManager.
                        UserManager.getInstance().setUser(user);

                        EventBus.getDefault().post(new UserEvent());
                        if (onSuccessListener != null) {
                            onSuccessListener.onSuccess();
                        }
                        // Every condition below must hold: the user is logged in, has zero
                        // recharges, has no local "firstrecharge_left2"+id flag, and all three
                        // coin fields are under 2. For example, totalCoin 1, frozen 0 and
                        // withdraw-frozen 0 pass, while a totalCoin of exactly 2 stops the chain
                        // because 2 < 2 is false.
                        if (UserManager.getInstance().isLogin()) {
                            if (UserManager.getInstance().getUser().getRechargeTimes() == 0) {
                                if (!SPUtil.getInstance().getBoolean("firstrecharge_left2" + UserManager.getInstance().getUser().getId(), false)) {
                                    if ((user.getTotalCoin() < 2) && (user.getUserFrozenCoin() < 2) && (user.getUserWithdrawFrozenCoin() < 2)) {
                                        // The dialog needs MainActivity's FragmentManager. If
                                        // AppManager has no such activity, only the dialog is
                                        // skipped, and the marquee message below is still queued.
                                        FragmentActivity fragmentActivity = (FragmentActivity) AppManager.getActivity(MainActivity.class);
                                        if (fragmentActivity != null) {
                                            Log.e("betResult", "onSuccess 5555");
                                            // Passing false sends saveShowRedPacketRecharge down
                                            // its local-flag branch. It sets the SPUtil flag and
                                            // opens FirstReChargeDialog only if the user has at
                                            // least one bet.
                                            CommonRequest.saveShowRedPacketRecharge(fragmentActivity.getSupportFragmentManager(), false);
                                        } else {
                                            Log.e("betResult", "onSuccess 66666");
                                        }
                                        CommonRequest.getMsgWhenNoBalance();
                                    }
                                }

                            }
                        }

                    }

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onFinish() {
                        if (showProgress) {
                            ProgressDialog.stop();
                        }
                    }
                });
    }


    public static void getParam() {
        UserRepository.getInstance().getParam()
                .subscribe(new ApiCallback<List<SysInfoItem>>() {
                    @Override
                    public void onSuccess(List<SysInfoItem> sysInfoItems) {
                        // This replaces the shared list in Constant.sysInfoItems, which stays null
                        // until the first success.
                        Constant.sysInfoItems = sysInfoItems;
                    }

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 获取红包条件的参数
     */
    public static void checkActivity(LifecycleOwner owner, FragmentManager manager) {
        UserRepository.getInstance().checkActivity()
                .compose(RxUtil.<List<CheckActivityItem>>bindToLifecycle(owner))
                .subscribe(new ApiCallback<List<CheckActivityItem>>() {
                    @Override
                    public void onSuccess(List<CheckActivityItem> activityItems) {
                        // Each item is checked on its own, so every matching item starts its own
                        // saveShowRedPacket request. An empty list, or a list with other activity
                        // types, opens nothing.
                        for (int i = 0; i < activityItems.size(); i++) {
                            CheckActivityItem activityItem = activityItems.get(i);
                            //如果返回结果包含这个活动的话
                            if (TextUtils.equals(activityItem.getActivityType(), "PROMO_REVIVAL")) {
                                CommonRequest.saveShowRedPacket(activityItem, manager, "PROMO_REVIVAL");
                            }
                            if (TextUtils.equals(activityItem.getActivityType(), "PROMO_QUIZ_REBATE")) {
                                CommonRequest.saveShowRedPacket(activityItem, manager, "PROMO_QUIZ_REBATE");
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 此处弹框为fragment 所以使用fragmentmanager参数
     */
    public static void saveShowRedPacket(final CheckActivityItem activityItem,
                                         final FragmentManager fragmentManager, String type) {
        // The activity id becomes the server key as a decimal string, so the server tracks first
        // showing per activity.
        UserRepository.getInstance().saveShowRedPacket(activityItem.getActivityId() + "").subscribe(new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // TextUtils.equals is null-safe, so a null result or any reply other than
                // "firstTimeShow" opens no dialog.
                if (TextUtils.equals(result, "firstTimeShow")) {
                    // The type passed in, not the item, chooses the dialog: PROMO_REVIVAL opens
                    // ResurrectionDialog and PROMO_QUIZ_REBATE opens BetRecordDialog.
                    if (TextUtils.equals(type, "PROMO_REVIVAL")) {
                        ResurrectionDialog.start(fragmentManager, activityItem);
                    }
                    if (TextUtils.equals(type, "PROMO_QUIZ_REBATE")) {
                        BetRecordDialog.start(fragmentManager, activityItem);
                    }
                }
            }

            @Override
            public void onError(ApiException t) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 此处弹框为fragment 所以使用fragmentmanager参数
     */
    public static void saveShowRedPacket(final String key,
                                         final FragmentManager fragmentManager) {
        // The caller chooses the key, and the server uses it to decide whether this is the first
        // showing of GoBetDialog.
        UserRepository.getInstance().saveShowRedPacket(key).subscribe(new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.equals(result, "firstTimeShow")) {
                    //弹出投注提示
                    GoBetDialog.start(fragmentManager, new BaseDialog.OnDismissListener() {
                        @Override
                        public void onDismiss() {

                        }
                    });
                }
            }

            @Override
            public void onError(ApiException t) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 此处弹框为fragment 所以使用fragmentmanager参数
     */
    public static void saveShowRedPacketFirstRecharge(final String key,
                                                      final FragmentManager fragmentManager) {
        // This uses the same server gate as the other saveShowRedPacket variants, but it opens
        // FirstReChargeDialog with a null second argument.
        UserRepository.getInstance().saveShowRedPacket(key).subscribe(new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.equals(result, "firstTimeShow")) {
                    //弹出红包提示
                    FirstReChargeDialog.start(fragmentManager, null);
                }
            }

            @Override
            public void onError(ApiException t) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 有投注记录时弹出首充红包
     */
    public static void saveShowRedPacketRecharge(final FragmentManager fragmentManager, final boolean isFirstRecharge) {
        // This runs the same bet-order query as ShowGobetDialog with the opposite test: it acts
        // only when the first page holds at least one record.
        ArrayList<Long> betIds = new ArrayList<>();
        UserRepository.getInstance().getBetOrder(100, betIds, 1, Constant.PAGE_SIZE).subscribe(new ApiCallback<Page<BetRecord>>() {
            @Override
            public void onSuccess(Page<BetRecord> betRecordPage) {
                if (betRecordPage != null) {
                    if (betRecordPage.getRecords().size() > 0) {
                        // When isFirstRecharge is true, the server decides one-time display under
                        // the key "rechagre_"+pandaCode. When it is false, the device decides
                        // through the SPUtil flag that getUserInfo reads.
                        if (isFirstRecharge) {
                            CommonRequest.saveShowRedPacketFirstRecharge("rechagre_" + UserManager.getInstance().getUser().getPandaCode(), fragmentManager);
                        } else {
                            // The flag is set before the dialog opens, so later getUserInfo calls
                            // for this user id skip the whole low-balance dialog path.
                            SPUtil.getInstance().setBoolean("firstrecharge_left2" + UserManager.getInstance().getUser().getId(), true);
                            FirstReChargeDialog.start(fragmentManager, null);
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取红包条件的参数
     */
    public static void checkActivity(LifecycleOwner owner, FragmentActivity activity) {
        // This uses the activity's support FragmentManager, so the dialogs are attached at
        // activity level.
        checkActivity(owner, activity.getSupportFragmentManager());
    }

    /**
     * 获取红包条件的参数
     */
    public static void checkActivity(LifecycleOwner owner, Fragment fragment) {
        // Fragment.getFragmentManager returns the manager the fragment is attached to, not its
        // child manager.
        checkActivity(owner, fragment.getFragmentManager());
    }

}
