/*
 * Checks that SystemDefendDialog shows a maintenance notice only when maintenance starts within
 * the info's advance hours. The helper builds a window from 90 to 180 minutes ahead, starts the
 * dialog in a new activity and reports whether it shows. While doing so, it checks the static
 * sysDefendOpen flag and that a shown notice can be closed.
 */
package com.pridatra.app.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pridatra.app.entity.SystemDefendInfo;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SystemDefendDialogTest {

    /** Starts the notice for maintenance from 90 minutes to 3 hours from now; true if it shows. */
    private static boolean shownWithAdvanceHours(int advanceHour) {
        // A new activity on each call, so the second check never finds the first call's dialog.
        FragmentManager fm = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager();
        long now = System.currentTimeMillis();
        SystemDefendInfo info = new SystemDefendInfo();
        info.setMessage("系统维护");
        // 90 * 60_000L is 90 minutes in milliseconds; the L keeps the product a long.
        info.setMaintainStart(CommonUtil.dateToString(new Date(now + 90 * 60_000L), Constant.FORMAT_DATA_ALL));
        info.setMaintainEnd(CommonUtil.dateToString(new Date(now + 180 * 60_000L), Constant.FORMAT_DATA_ALL));
        info.setAdvanceHour(advanceHour);
        SystemDefendDialog.start(fm, info, null);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SystemDefendDialog && ((SystemDefendDialog) f).isShowing()) {
                // Before maintenance begins the notice can be closed.
                assertTrue(((SystemDefendDialog) f).isCancelable());
                assertTrue(Constant.sysDefendOpen);
                return true;
            }
        }
        // sysDefendOpen is static and was left true by the first call, yet it must read false when
        // this notice does not show.
        assertFalse(Constant.sysDefendOpen);
        return false;
    }

    @Test
    public void showsOnlyWithinTheAdvanceHoursBeforeMaintenance() {
        // The start is 90 minutes away, so 2 advance hours reach it.
        assertTrue(shownWithAdvanceHours(2));
        // 1 advance hour does not reach a start 90 minutes away.
        assertFalse(shownWithAdvanceHours(1));
    }
}
