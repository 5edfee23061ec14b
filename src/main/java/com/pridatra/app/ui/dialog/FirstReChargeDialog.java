/*
 * Shows a first-recharge promotion dialog and, when its go button is tapped, reloads the activity
 * configuration and opens the matching promotion message. start checks three global gates in
 * Constant and DIalogShowUtil, dismisses any dialog it created earlier, then creates and shows a
 * new one. That new dialog is held in a static field that stop can later dismiss. The click
 * handler shows a progress indicator, requests the activity list and stores it in
 * Constant.activityStatuses. It then looks up the entry for Constant.RECHARGE_FIRST and hands it
 * to FloatMsgManger.
 */
package com.pridatra.app.ui.dialog;

import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.ActivityStatus;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.DIalogShowUtil;
import com.pridatra.app.tools.FloatMsgManger;
import com.pridatra.app.tools.ProgressDialog;

import java.util.List;

/**
 * 首充
 */
public class FirstReChargeDialog extends BaseDialog {
    /**
     * Last instance created by start; each call to start that passes its checks replaces it rather
     * than reusing it.
     */
    private static FirstReChargeDialog dialog;

    /**
     * Returns without showing anything if Constant.updataDialogShow is set, if
     * Constant.auditOrclose is set, or if the first-recharge key is not currently allowed to show.
     */
    public static void start(FragmentManager fragmentManager, OnDismissListener listener) {
        if (Constant.updataDialogShow) {
            return;
        }
        //审核或者关闭
        if (Constant.auditOrclose) {
            return;
        }
        //当前不满足弹窗条件
        if (!DIalogShowUtil.canDialogShow(Constant.RECHARGE_FIRST)) {
            return;
        }
        //已经显示过这个dialog,先隐藏之前的那个
        if (dialog != null) {
            if (dialog.getShowsDialog()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        dialog = new FirstReChargeDialog();
        dialog.setCancelable(false);
        dialog.setOnDismissListener(listener);
        dialog.show(fragmentManager);
    }

    public static void stop() {
        if (dialog != null && dialog.getShowsDialog()) {
            // Allowing state loss lets this dismiss run even after the host has saved its state.
            dialog.dismissAllowingStateLoss();
        }
    }


    @Override
    public int getLayout() {
        // Picks the landscape layout only when the hosting activity requested landscape
        // orientation; getActivity must be non-null at this point.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return R.layout.dialog_fristrecharge_land;
        }
        return R.layout.dialog_fristrecharge;

    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        setCancelable(true);
        setFillWidth(true);

    }


    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }


    @OnClick({R.id.iv_close, R.id.iv_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_go:
                ProgressDialog.start(true);
                // onFinish closes both the progress indicator and this dialog; onSuccess replaces
                // the shared activity list before the lookup so the lookup reads the fresh result.
                CommonRequest.getActivityConfigure(new ApiCallback<List<ActivityStatus>>() {
                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                        dismissAllowingStateLoss();


                    }

                    @Override
                    public void onSuccess(List<ActivityStatus> result) {
                        Constant.activityStatuses = result;
                        if (DIalogShowUtil.getActivityStatus(Constant.RECHARGE_FIRST) != null) {
                            FloatMsgManger.onClickMsg(getActivity(), DIalogShowUtil.getActivityStatus(Constant.RECHARGE_FIRST));
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
                break;
        }
    }
}
