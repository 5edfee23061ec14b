/*
 * Shows a rebate dialog with the coin amount from a CheckActivityItem and a button that claims the
 * activity. start() is the entry point. It returns without showing when the global update-dialog
 * or audit flag is set or when the PROMO_QUIZ_REBATE check refuses. Otherwise it dismisses and
 * replaces any earlier instance held in the static field, and stop() dismisses that instance.
 * Claiming sends the activity id to UserRepository, and the dialog closes when the request
 * finishes, whether it succeeded or failed.
 */
package com.pridatra.app.ui.dialog;

import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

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

public class BetRecordDialog extends BaseDialog {


    /**
     * Last instance created by start(), kept so that a later start() or stop() can reach it.
     */
    private static BetRecordDialog dialog;

    private CheckActivityItem item;

    @BindView(R.id.mTvMoney)
    TextView mTvMoney;

    public BetRecordDialog(CheckActivityItem item) {
        this.item = item;
    }

    @Override
    public int getLayout() {
        // The choice follows the host activity's requested orientation. Only exactly
        // SCREEN_ORIENTATION_LANDSCAPE selects the landscape layout; any other value gets the
        // portrait one.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return R.layout.dialog_betback_land;
        } else {
            return R.layout.dialog_betback;
        }

    }


    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        setCancelable(true);
        setFillWidth(true);
        if (item != null) {
            // The cast truncates the fraction, so a coin amount of 12.9 shows as "12".
            mTvMoney.setText("" + (int)item.getCoinNum());
        }

    }


    public static void start(FragmentManager manager, CheckActivityItem item) {

        if (Constant.updataDialogShow) {
            return;
        }


        if (Constant.auditOrclose) {
            return;
        }

        boolean canShow = DIalogShowUtil.canDialogShow(Constant.PROMO_QUIZ_REBATE);
        if (!canShow) return;


        // Dismisses the previous instance only if it is still shown as a dialog, then drops it
        // before creating the new one.
        if (dialog != null) {
            if (dialog.getShowsDialog()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        dialog = new BetRecordDialog(item);
        dialog.setCancelable(false);
        dialog.show(manager);

    }

    public static void stop() {
        if (dialog != null && dialog.getShowsDialog()) {
            dialog.dismissAllowingStateLoss();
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

        // Without an item there is no activity id to claim, so the dialog simply closes.
        if (item == null) {
            dismiss();
            return;
        }


        UserRepository.getInstance().receiveActivity(item.getActivityId())
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onError(ApiException e) {

                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        ToastUtils.show("红包金额已到账");
                    }

                    @Override
                    public void onFinish() {
                        dismiss();
                    }
                });


    }
}
