/*
 * Shows a single app-wide promotional dialog, tracked through a static instance and a static
 * showing flag. start() returns early when certain global Constant flags are set or the status
 * check for Constant.PODCAST_RUB_HEAT refuses. Otherwise it replaces any held instance with a new
 * one and shows it. onDismiss clears the static state only when the dismissed dialog is the one
 * currently held. The go button fetches the activity configuration, stores it in
 * Constant.activityStatuses, passes the matching status to FloatMsgManger, and closes the dialog
 * in onFinish.
 */
package com.pridatra.app.ui.dialog;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.util.Log;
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

public class HotDialog extends BaseDialog {

    public HotDialog() {
    }

    /**
     * showing is set by start() and cleared by onDismiss; showing() also reports false whenever no
     * instance is held.
     */
    private static boolean showing;
    private static HotDialog dialog;

    public static boolean showing() {
        if (dialog == null) {
            showing = false;
        }
        return showing;
    }

    /**
     * dismissAllowingStateLoss avoids the exception a plain dismiss can throw once the host's
     * state has been saved.
     */
    public static void dismissDialog() {
        if (dialog != null)
            dialog.dismissAllowingStateLoss();
    }

    public static void start(FragmentManager fm) {
        if (Constant.updataDialogShow) return;
        if (Constant.auditOrclose) return;

        if (!DIalogShowUtil.canDialogShow(Constant.PODCAST_RUB_HEAT)) {
            Log.e("HotDialog", "11111 ");
            return;
        }

        // A previously held instance is dismissed if it shows as a dialog and is then dropped, so
        // only the new instance is tracked.
        if (dialog != null) {

            if (dialog.getShowsDialog()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        dialog = new HotDialog();
        dialog.setCancelable(false);
        showing = true;
        dialog.show(fm);
    }


    /**
     * Unlike dismissDialog, this dismisses only when the held fragment is showing as a dialog.
     */
    public static void stop() {
        if (dialog != null && dialog.getShowsDialog()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public int getLayout() {
        // The layout follows the activity's requested orientation: landscape gets dialog_hot_land
        // and every other value gets dialog_hot. The dialog must be attached, because
        // getActivity() is dereferenced.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            return R.layout.dialog_hot_land;
        else
            return R.layout.dialog_hot;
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
    }

    @OnClick({R.id.iv_close, R.id.iv_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_go:
                // The progress indicator covers the request and is stopped in onFinish, which also
                // closes this dialog.
                ProgressDialog.start(true);
                CommonRequest.getActivityConfigure(new ApiCallback<List<ActivityStatus>>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                        HotDialog.this.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onSuccess(List<ActivityStatus> res) {
                        // The response replaces the global status list. The PODCAST_RUB_HEAT
                        // status is then looked up and, when present, handed with the host
                        // activity to FloatMsgManger.onClickMsg.
                        Constant.activityStatuses = res;
                        if (DIalogShowUtil.getActivityStatus(Constant.PODCAST_RUB_HEAT) != null) {
                            FloatMsgManger.onClickMsg(HotDialog.this.getActivity(), DIalogShowUtil.getActivityStatus(Constant.PODCAST_RUB_HEAT));
                        }
                    }
                });

                break;

            default:
                break;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // This refers to the static field. Clearing it lets start() and showing() see that no
        // instance is held; a dismissed earlier instance leaves the current one's state alone.
        if (HotDialog.dialog == this) {
            HotDialog.dialog = null;
            showing = false;
        }
        Log.e("LoginDialog","HotDialog onDismiss");
    }

}
