/*
 * Prompt for a CheckActivityItem that shows its coin amount. Its go button claims the item's
 * activity through UserRepository and toasts the outcome before closing. start gates display on
 * the same global flags as LoginDialog plus a PROMO_REVIVAL check, and keeps the latest instance
 * in the static dialog field. That field keeps pointing to the last started instance after it
 * closes. Layout choice reads the host activity's requested orientation.
 */
package com.pridatra.app.ui.dialog;

import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.CheckActivityItem;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.DIalogShowUtil;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;

public class ResurrectionDialog extends BaseDialog {

    /**
     * Dismisses the last started instance, allowing state loss, if it is set to show as a dialog.
     */
    public static void stop() {
        if (dialog != null) {
            if (dialog.getShowsDialog()) {
                dialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * If any of the three checks returns early, the previous instance stays in place.
     */
    public static void start(FragmentManager manager, CheckActivityItem item) {

        if (Constant.updataDialogShow) {
            return;
        }

        if (Constant.auditOrclose) {
            return;
        }

        if (!DIalogShowUtil.canDialogShow(Constant.PROMO_REVIVAL)) {
            return;
        }

        // Replacement uses dismiss(), which, unlike dismissAllowingStateLoss, can throw if the
        // host has already saved its state.
        if (dialog != null) {
            if (dialog.getShowsDialog()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        dialog = new ResurrectionDialog(item);
        dialog.setCancelable(false);
        dialog.show(manager);
    }

    /**
     * Leaves item null, so the amount text is never set and the go button only dismisses.
     */
    public ResurrectionDialog() {
    }

    public ResurrectionDialog(CheckActivityItem item) {
        this.item = item;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @Override
    public int getLayout() {
        // As in LoginDialog, only the exact SCREEN_ORIENTATION_LANDSCAPE value selects the
        // landscape layout.
        int mOrientation = getActivity().getRequestedOrientation();
        if (mOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return R.layout.dialog_resurrection_land;
        } else {
            return R.layout.dialog_resurrection;
        }
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        // Overrides the setCancelable(false) from start if this runs afterwards.
        setCancelable(true);
        setFillWidth(true);
        if (item != null) {
            // If getCoinNum carries a fraction, the cast drops it toward zero before display, so
            // 12.8 shows as 12.
            mTvMoney.setText((int) item.getCoinNum() + "");
        }
    }

    @OnClick({R.id.iv_close, R.id.iv_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_go:
                receiveActivity();
                break;
        }
    }
    private void receiveActivity() {
        if (item == null) {
            dismiss();
            return;
        }
        // Closing happens in onFinish rather than in onSuccess or onError; the error toast shows
        // the exception message and the success toast a fixed text.
        UserRepository.getInstance().receiveActivity(item.getActivityId())
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.show("红包金额已到账");
                    }

                    @Override
                    public void onFinish() {
                        dismissAllowingStateLoss();
                    }
                });
    }

    /**
     * Holds the latest instance from start; this class never resets it to null, it is only
     * replaced by the next start.
     */
    private static ResurrectionDialog dialog;
    private CheckActivityItem item;

    @BindView(R.id.mTvMoney)
    TextView mTvMoney;
}
