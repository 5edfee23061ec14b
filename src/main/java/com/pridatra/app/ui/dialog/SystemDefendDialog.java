/*
 * Shows a maintenance notice whose timing comes from a SystemDefendInfo, with a window that opens
 * advanceHour hours before the maintenance start and closes at its end. start checks the current
 * time against that window, replaces any open instance with a new non-cancelable one and sets
 * Constant.sysDefendOpen. initViewAndData then reads the same static info to decide whether the
 * dialog can be cancelled. The close button dismisses the dialog before maintenance but exits the
 * app during it. The instance and info are static, so start must run before the dialog shows, and
 * stop dismisses whichever instance is current.
 */
package com.pridatra.app.ui.dialog;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.SystemDefendInfo;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;

import java.util.Calendar;
import java.util.Date;

public class SystemDefendDialog extends BaseDialog {

    /**
     * The one live instance: start replaces it and stop dismisses it.
     */
    private static SystemDefendDialog dialog;

    public static void stop() {
        if (dialog != null && dialog.getShowsDialog()) {
            // Allowing state loss lets stop run even after the host has saved its state, where a
            // plain dismiss would throw.
            dialog.dismissAllowingStateLoss();
        }
    }

    @BindView(R.id.iv_title)
    TextView iv_title;
    @BindView(R.id.iv_value)
    TextView iv_value;

    /**
     * Set by start and read by initViewAndData and by the close handler.
     */
    private static SystemDefendInfo info;

    public static void start(FragmentManager fragmentManager, SystemDefendInfo messageInfo, BaseDialog.OnDismissListener onDismissListener) {
        // Nothing is shown while Constant.updataDialogShow is set.
        if (Constant.updataDialogShow) {
            return;
        }
        info = messageInfo;
        //维护开始时间
        String maintainStart = info.getMaintainStart();
        //维护结束时间
        String maintainEnd = info.getMaintainEnd();
        int advanceHour = info.getAdvanceHour();//提前时间
        Date startDate = CommonUtil.stringToDate(maintainStart, "yyyy-MM-dd HH:mm:ss");
        Date endDate = CommonUtil.stringToDate(maintainEnd, "yyyy-MM-dd HH:mm:ss");
        Calendar advanceHourCalendar = Calendar.getInstance();
        advanceHourCalendar.setTime(startDate);
        // Example: a start of 10:00 with advanceHour 2 gives a window that begins at 08:00.
        advanceHourCalendar.add(Calendar.HOUR, -advanceHour);
        Date advanceHourBeginTime = advanceHourCalendar.getTime();
        Date now = new Date();
        // If the time is past the end or before the window begins, the notice is not shown and
        // sysDefendOpen is cleared.
        if (now.getTime() > endDate.getTime()) {
            Constant.sysDefendOpen = false;
            return;
        }
        if (advanceHourBeginTime.getTime() > now.getTime()) {
            Constant.sysDefendOpen = false;
            return;
        }
        if (dialog != null) {
            if (dialog.getShowsDialog()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        dialog = new SystemDefendDialog();
        // The dialog starts as non-cancelable, and initViewAndData may relax this.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(onDismissListener);
        Constant.sysDefendOpen = true;
        dialog.show(fragmentManager);
    }

    @Override
    public int getLayout() {
        // Picks the landscape layout only when the host activity requested landscape orientation.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return R.layout.dialog_sys_defend_land;
        } else {
            return R.layout.dialog_sys_defend;
        }
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        setFillWidth(true);

        if (info != null) {
            iv_value.setText(info.getMessage());
            //维护开始时间
            String maintainStart = info.getMaintainStart();
            //维护结束时间
            String maintainEnd = info.getMaintainEnd();
            int advanceHour = info.getAdvanceHour();//提前时间
            Date startDate = CommonUtil.stringToDate(maintainStart, "yyyy-MM-dd HH:mm:ss");
            Date endDate = CommonUtil.stringToDate(maintainEnd, "yyyy-MM-dd HH:mm:ss");
            Calendar advanceHourCalendar = Calendar.getInstance();
            advanceHourCalendar.setTime(startDate);
            advanceHourCalendar.add(Calendar.HOUR, -advanceHour);
            Date advanceHourBeginTime = advanceHourCalendar.getTime();
            Date now = new Date();
            // The checks run in order, so a later match wins: with a 10:00 start, a 12:00 end and
            // advanceHour 2, the dialog is cancelable at 09:00 and not at 11:00. If the time
            // equals the start exactly, no range matches and cancelability stays as start set it.
            if (now.getTime() > endDate.getTime()) {
                setCancelable(true);
            }
            if (advanceHourBeginTime.getTime() > now.getTime()) {
                setCancelable(true);
            }
            //在维护时间内 不能取消
            if (now.getTime() > startDate.getTime() && now.getTime() < endDate.getTime()) {
                setCancelable(false);
            }
            //在提前时间内 可以取消
            if (now.getTime() > advanceHourBeginTime.getTime() && now.getTime() < startDate.getTime()) {
                setCancelable(true);
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the flag that start set, whichever way the dialog closes.
        Constant.sysDefendOpen = false;
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                //维护开始时间
                String maintainStart = info.getMaintainStart();
                //维护结束时间
                String maintainEnd = info.getMaintainEnd();
                int advanceHour = info.getAdvanceHour();//提前时间
                Date startDate = CommonUtil.stringToDate(maintainStart, "yyyy-MM-dd HH:mm:ss");
                Date endDate = CommonUtil.stringToDate(maintainEnd, "yyyy-MM-dd HH:mm:ss");
                Calendar advanceHourCalendar = Calendar.getInstance();
                advanceHourCalendar.setTime(startDate);
                advanceHourCalendar.add(Calendar.HOUR, -advanceHour);
                Date advanceHourBeginTime = advanceHourCalendar.getTime();
                Date now = new Date();
                // This uses the same ranges as initViewAndData: outside the window or before the
                // start, close dismisses the dialog; during maintenance it exits the app through
                // AppManager.AppExit.
                if (now.getTime() > endDate.getTime()) {
                    dismiss();
                }
                if (advanceHourBeginTime.getTime() > now.getTime()) {
                    dismiss();
                }
                //在维护时间内 不能取消
                if (now.getTime() > startDate.getTime() && now.getTime() < endDate.getTime()) {
                    AppManager.AppExit();
                }
                //在提前时间内 可以取消
                if (now.getTime() > advanceHourBeginTime.getTime() && now.getTime() < startDate.getTime()) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @Override
    public void setType(Window window) {
        // Overrides BaseDialog's hook for the window type; LAST_APPLICATION_WINDOW is the highest
        // application window type.
        window.setType(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW);
    }

}
