/*
 * Turns the server's channelShow to "0" before the app starts in this class, then logs in and
 * opens MainActivity to check that GuideActivity is not started, the bet entry is gone and the
 * left drawer is locked closed. After each test the switch goes back to "1" and the app reads it
 * again, so other test classes find Constant.auditOrclose false.
 */
package com.pridatra.app;

import static com.pridatra.app.LiveUi.await;
import static com.pridatra.app.LiveUi.room;
import static com.pridatra.app.LiveUi.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ControlAuditUitl;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.guide.GuideActivity;
import com.pridatra.app.ui.activity.login.LoginActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With the stand-in's review switch on (channelShow other than "1", set before the app
 * starts), the guide, the bet entry and the left drawer stay hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewSwitchTest {

    @BeforeClass
    public static void switchOn() {
        Backend.start();
        // Set in @BeforeClass right after the server starts, so the app's first read of the switch
        // already gets "0".
        Backend.server().configure("channelShow", "0");
    }

    @After
    public void switchOff() {
        UiSteps.closeAll();
        // Back to the seed's setting, and the app asks again as it does at its start.
        Backend.server().configure("channelShow", "1");
        ControlAuditUitl.getInstance().getChannelShow();
        // The await fails the teardown if the app never takes the switch back to off.
        await("the review switch off", () -> !Constant.auditOrclose);
    }

    @Test
    public void underReviewNoGuideNoBetEntryAndNoLeftDrawer() {
        SPUtil.getInstance().setBoolean("isFirst", false);
        // Gives the app half a second to take the switch before Constant.auditOrclose is asserted.
        Backend.idle(500);
        assertTrue("the app took the stand-in's switch", Constant.auditOrclose);
        LoginActivity login = LiveUi.login(LiveUi.newPhone());
        assertNull("no guide after the first login", LiveUi.next(GuideActivity.class));
        assertTrue(login.isFinishing());

        MainActivity main = UiSteps.open(MainActivity.class);
        View page = room(main).getView();
        assertEquals(View.GONE, page.findViewById(R.id.mLinBet).getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                ((DrawerLayout) main.findViewById(R.id.drawer_layout)).getDrawerLockMode(Gravity.START));
        // Drains the started activities, so the check after the menu tap sees only what that tap
        // started.
        UiSteps.clearStarted();
        tap(page.findViewById(R.id.iv_menu));
        assertNull("no user-centre guide", LiveUi.next(GuideActivity.class));
    }
}
