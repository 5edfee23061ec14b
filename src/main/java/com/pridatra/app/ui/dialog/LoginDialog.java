/*
 * Shows a centered, full-width prompt only when three global gates allow it. Its go button fetches
 * the activity configuration, stores it globally, hands the FIVE_CASH_BEFORE entry to
 * FloatMsgManger and then closes the dialog. The static dialog and showing fields are shared by
 * every caller: start sets them, onDismiss clears them, and stop, dismissDialog and showing read
 * them. getLayout reads the host activity, so getActivity() must be non-null when it runs.
 */
package com.pridatra.app.ui.dialog;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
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
 * Prompt dialog kept as one static instance. start replaces any existing instance, and the
 * current instance's onDismiss clears the static state.
 */
public class LoginDialog extends BaseDialog {

    /**
     * Dismisses only when the fragment is set to show as a dialog; allowing state loss lets it run
     * after the host has saved its state. The static fields are cleared later by onDismiss, not
     * here.
     */
    public static void stop() {
        if (dialog != null) {
            if (dialog.getShowsDialog()) {
                dialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Unlike stop, this skips the getShowsDialog check.
     */
    public static void dismissDialog() {
        if (dialog != null) {
                dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Each early return leaves any current instance and the static fields untouched, and the
     * listener is attached only when a new dialog is actually created.
     */
    public static void start(FragmentManager manager, BaseDialog.OnDismissListener listener) {
        if (Constant.auditOrclose) {
            return;
        }

        if (Constant.updataDialogShow) {
            return;
        }

        if (!DIalogShowUtil.canDialogShow(Constant.FIVE_CASH_BEFORE)) {
            return;
        }

        if (dialog != null) {
            if (dialog.getShowsDialog()) {
                dialog.dismissAllowingStateLoss();
            }
            dialog = null;
        }

        dialog = new LoginDialog();
        // Not cancelable at this point, but initViewAndData calls setCancelable(true), and
        // whichever call runs last decides whether back presses and outside touches close it.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(listener);
        // Set before show, so showing() already reports true while the fragment transaction is
        // still pending.
        showing = true;
        dialog.show(manager);
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @Override
    public int getLayout() {
        // Only the exact SCREEN_ORIENTATION_LANDSCAPE value picks the landscape layout; sensor or
        // reverse landscape and an unspecified orientation get the portrait layout.
        int mOrientation = getActivity().getRequestedOrientation();
        if (mOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return R.layout.dialog_login_land;
        } else {
            return R.layout.dialog_login;
        }
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        setCancelable(true);
        setFillWidth(true);

    }

    @Override
    public void onDismiss(@NonNull final DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Clearing both makes showing() return false and turns stop into a no-op; a dismissed
        // earlier instance leaves the current one's state alone.
        if (dialog == this) {
            dialog =null;
            showing = false;
        }
    }

    @OnClick({R.id.iv_close, R.id.iv_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_go:
                // The progress indicator is stopped, and this dialog closed, in onFinish below.
                ProgressDialog.start(true);
                CommonRequest.getActivityConfigure(new ApiCallback<List<ActivityStatus>>() {
                    @Override
                    public void onError(ApiException exception) {

                    }

                    @Override
                    public void onSuccess(List<ActivityStatus> result) {
                        Constant.activityStatuses = result;
                        // A missing FIVE_CASH_BEFORE entry skips the click action, but the fetched
                        // list is still stored globally.
                        if (DIalogShowUtil.getActivityStatus(Constant.FIVE_CASH_BEFORE) != null)
                            FloatMsgManger.onClickMsg(getActivity(), DIalogShowUtil.getActivityStatus(Constant.FIVE_CASH_BEFORE));
                    }

                    // Closes with state loss allowed because the request may finish after the host
                    // activity has saved its state.
                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                        dismissAllowingStateLoss();
                    }
                });
                break;
        }
    }


    private static boolean showing;
    private static LoginDialog dialog;


    /**
     * Repairs the flag whenever no instance is held, so a true flag with no dialog is reported as
     * false.
     */
    public static boolean showing() {
        if (dialog == null) {
            showing = false;
        }
        return showing;
    }
}
