/*
 * Checks that a ResurrectionDialog started in an activity is showing again after that activity is
 * recreated, by searching the new activity's fragments.
 */
package com.pridatra.app.ui.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pridatra.app.entity.CheckActivityItem;
import com.pridatra.app.tools.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ResurrectionDialogTest {

    @After
    public void tearDown() {
        // activityStatuses is static, so it is reset to keep this test's list from reaching later
        // tests in the same process.
        Constant.activityStatuses = null;
    }

    @Test
    public void theRewardShowsAgainWhenItsScreenIsRecreated() {
        // An empty list, not null, is in place before the dialog starts.
        Constant.activityStatuses = new ArrayList<>();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ResurrectionDialog.start(controller.get().getSupportFragmentManager(), new CheckActivityItem());
        shadowOf(Looper.getMainLooper()).idle();
        // recreate builds a new activity whose fragment manager restores its fragments; the looper
        // is drained again so the restored dialog can show.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        boolean shown = false;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            // |= lets any matching fragment in the list count.
            shown |= f instanceof ResurrectionDialog && ((ResurrectionDialog) f).isShowing();
        }
        assertTrue(shown);
    }
}
