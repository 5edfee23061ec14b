/*
 * Opens MainActivity against the shared Backend and moves the main looper's clock a minute ahead
 * to bring up the timed promo dialogs, then checks which of LoginDialog, GoBetDialog and
 * FirstReChargeDialog shows for a guest, a new member and a member who has bet. Two tests leave
 * the screen while a promo's answer is on its way and expect the promo gone on return. Others
 * cover a HotDialog over the next room and GuideActivity being started only once each for the room
 * and the drawer. setUp waits until Constant.auditOrclose reads false, and tearDown clears
 * LiveUi.screen and destroys the screens.
 */
package com.pridatra.app;

import static com.pridatra.app.LiveUi.await;
import static com.pridatra.app.LiveUi.awaitPassing;
import static com.pridatra.app.LiveUi.room;
import static com.pridatra.app.LiveUi.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.guide.GuideActivity;
import com.pridatra.app.ui.dialog.FirstReChargeDialog;
import com.pridatra.app.ui.dialog.GoBetDialog;
import com.pridatra.app.ui.dialog.HotDialog;
import com.pridatra.app.ui.dialog.LoginDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The promo dialogs a minute on the main screen brings (login gift, first bet, first
 * recharge), the heat dialog over a room, and the room and drawer guides.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoAndGuideTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void setUp() {
        SPUtil.getInstance().setBoolean("isFirst", false);
        SPUtil.getInstance().setBoolean("loginafterguide", false);
        // Every test starts only once Constant.auditOrclose reads false; the await fails the test
        // if it stays true.
        await("the review switch", () -> !Constant.auditOrclose);
    }

    @After
    public void tearDown() {
        // Reset because theRoomAndDrawerGuidesRunOnce points it at a decor view whose screen is
        // destroyed on the next line.
        LiveUi.screen = null;
        UiSteps.closeAll();
    }

    /** The main screen on its first room, with the update offer declined. */
    private static ActivityController<MainActivity> openMain() {
        ActivityController<MainActivity> controller = UiSteps.controller(MainActivity.class, null);
        LiveUi.declineUpdate(controller.get());
        return controller;
    }

    /** Taps go on the promo, leaves the screen before the answer comes, then comes back to it. */
    private static void goThenLeave(ActivityController<MainActivity> controller, BaseDialog promo) {
        // performClick is used instead of tap, so no Backend.idle runs between the click and the
        // pause and the answer arrives while the screen is stopped.
        promo.getRootView().findViewById(R.id.iv_go).performClick();
        controller.pause().stop();
        Backend.idle(1500);
        // The same activity is restarted and resumed, and the callers then expect the promo to be
        // gone.
        controller.restart().resume();
        Backend.idle(300);
    }

    /** A minute on the main screen. */
    private static void aMinute() {
        // idleFor moves the main looper's clock 61 s ahead, so tasks posted for a minute run at
        // once; Backend.idle then lets 1.5 s pass for the requests they start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Backend.idle(1500);
    }

    @Test
    public void aGuestIsOfferedTheLoginGiftWhichGoesOnLoginAndThenTheFirstBet() {
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();
        aMinute();
        assertNotNull("LoginDialog for a guest", UiSteps.find(main, LoginDialog.class));

        // The screen is paused while LiveUi.login runs another activity and resumed afterwards, as
        // when a user comes back from the login screen.
        controller.pause();
        LiveUi.login(LiveUi.newPhone());
        controller.resume();
        Backend.idle(500);
        assertNull(UiSteps.find(main, LoginDialog.class));
        // The new user has no bets yet.
        aMinute();
        assertNotNull("GoBetDialog for a user without bets", UiSteps.find(main, GoBetDialog.class));
        assertNull(UiSteps.find(main, FirstReChargeDialog.class));
    }

    @Test
    public void theLoginGiftClosesWhenItsAnswerComesWhileTheScreenIsAway() {
        ActivityController<MainActivity> controller = openMain();
        aMinute();
        goThenLeave(controller, UiSteps.find(controller.get(), LoginDialog.class));
        assertNull(UiSteps.find(controller.get(), LoginDialog.class));
    }

    @Test
    public void afterARestartAUserWithBetsButNoRechargeIsOfferedTheFirstRecharge() {
        LoginSteps.password("13800000002", "pwd67890");
        BetGroup group = null;
        // Takes the first of room 1001's bet groups whose status is 1 and bets on its first item
        // with the logged-in user's id.
        for (BetGroup open : Backend.await(LiveRepository.getInstance().getBetGroup(1001)).values().get(0)) {
            if (open.getStatus() == 1) {
                group = open;
                break;
            }
        }
        BetGroup.ItemsBean item = group.getItems().get(0);
        assertEquals("预言成功", Backend.await(LiveRepository.getInstance().doBet(10, item.getItemId(), 1, 1,
                group.getStage(), item.getRate(), Integer.parseInt(UserManager.getInstance().getUser().getId())))
                .values().get(0).getMessage());

        // A new process: the login is kept, the activity switches are not yet loaded.
        Constant.activityStatuses = null;
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();
        aMinute();
        // A member with a bet gets FirstReChargeDialog after a minute and no GoBetDialog, the
        // opposite of the new member in the first test.
        assertNotNull("FirstReChargeDialog", UiSteps.find(main, FirstReChargeDialog.class));
        assertNull(UiSteps.find(main, GoBetDialog.class));
        goThenLeave(controller, UiSteps.find(main, FirstReChargeDialog.class));
        assertNull(UiSteps.find(main, FirstReChargeDialog.class));
    }

    @Test
    public void theHeatDialogShowsOverTheNextRoom() {
        MainActivity main = openMain().get();
        HotDialog.stop();
        LiveUi.home(main).getVpContent().setCurrentItem(1);
        LiveUi.pass(1500);
        assertNotNull("HotDialog over the room", UiSteps.find(main, HotDialog.class));
    }

    @Test
    public void theRoomAndDrawerGuidesRunOnce() {
        MainActivity main = openMain().get();
        // Opening the main screen starts GuideActivity with type 0; after that guide has run,
        // opening a second main screen must start no further guide.
        Intent guide = UiSteps.nextStarted(GuideActivity.class);
        assertEquals(0, guide.getIntExtra("type", -1));
        UiSteps.open(GuideActivity.class, guide);
        UiSteps.clearStarted();
        openMain();
        assertNull(LiveUi.next(GuideActivity.class));

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The taps below run with this screen's decor view in LiveUi.screen; tearDown sets it back
        // to null.
        LiveUi.screen = main.getWindow().getDecorView();
        // The drawer is opened twice from lin_more: the first opening starts GuideActivity with
        // type 1, the second starts none, and each time the drawer is awaited closed before the
        // next tap.
        for (int opening = 1; opening <= 2; opening++) {
            tap(room(main).getView().findViewById(R.id.lin_more));
            awaitPassing("the drawer", () -> drawer.isDrawerOpen(Gravity.START));
            if (opening == 1) {
                guide = UiSteps.nextStarted(GuideActivity.class);
                assertEquals(1, guide.getIntExtra("type", -1));
                UiSteps.open(GuideActivity.class, guide);
            } else {
                assertNull(LiveUi.next(GuideActivity.class));
            }
            drawer.closeDrawer(Gravity.START);
            awaitPassing("the drawer closed", () -> !drawer.isDrawerOpen(Gravity.START));
        }
    }
}
