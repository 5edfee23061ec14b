/*
 * Robolectric tests that run the app against the local Backend with the audit switch
 * Constant.auditOrclose off. A new SMS login walks the two-step guide into MainActivity, push
 * intents carrying a "JMessageExtra" JSON string open a room or are dropped, and a type-2 guide
 * finishes at once. The update check is offered, declined and downloaded. Each test first stores
 * "isFirst" as false and waits for the audit switch, and the tear-down closes every screen. All
 * waiting goes through LiveUi.await, awaitPassing and pass, which run the main looper while
 * backend replies arrive.
 */
package com.pridatra.app;

import static com.pridatra.app.LiveUi.await;
import static com.pridatra.app.LiveUi.room;
import static com.pridatra.app.LiveUi.tap;
import static com.pridatra.app.UiSteps.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.guide.GuideActivity;
import com.pridatra.app.ui.dialog.UpgradeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

/**
 * With the stand-in's review switch off (channelShow "1"): the guide after the first
 * login and from the user centre, the bet entry, a push opening its room, and the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidePushUpgradeTest {

    /**
     * Runs once for the class, so the requests the app makes at start in every test reach this
     * backend.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void setUp() {
        // Stored before each test, so every test opens its screens with the same "isFirst" value,
        // false.
        SPUtil.getInstance().setBoolean("isFirst", false);
        // The app asked the stand-in at start: its "1" turns the review switch off.
        await("the review switch", () -> !Constant.auditOrclose);
    }

    /**
     * Runs after each test, passing or failing, so screens opened in one test are not still open
     * in the next.
     */
    @After
    public void closeScreens() {
        UiSteps.closeAll();
    }

    @Test
    public void theFirstLoginWalksTheGuideToTheMainScreenWhereBetAndGuideEntriesShow() {
        // newPhone gives a number the backend has not seen, so the SMS login registers a new user
        // and counts as a first login.
        LiveUi.login(LiveUi.newPhone());
        GuideActivity guide = LiveUi.next(GuideActivity.class);
        assertNotNull("the first login opens the guide", guide);
        FrameLayout steps = guide.findViewById(R.id.mFrameContent);
        // The current guide step is the frame's child at index 0; it is kept so the next check can
        // compare by identity.
        View step1 = steps.getChildAt(0);
        // Lets the guide's delayed posts and animations run before the step is tapped.
        LiveUi.pass(600);
        tap(steps);
        assertFalse(guide.isFinishing());
        assertTrue("the second step replaces the first", steps.getChildAt(0) != step1);
        assertNotNull(steps.findViewById(R.id.iv_menu));
        LiveUi.pass(600);
        tap(steps);
        // The second tap ends the guide, and the MainActivity it started is then created and
        // resumed by next().
        assertTrue(guide.isFinishing());
        MainActivity main = LiveUi.next(MainActivity.class);
        assertNotNull("the guide ends on the main screen", main);

        View page = room(main).getView();
        // With the audit switch off, the bet entry is visible and the left drawer is unlocked.
        assertEquals(View.VISIBLE, page.findViewById(R.id.mLinBet).getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED,
                ((DrawerLayout) main.findViewById(R.id.drawer_layout)).getDrawerLockMode(Gravity.START));
        // The user centre's first opening shows its guide (type 3) once.
        UiSteps.clearStarted();
        // clearStarted drops earlier start requests, so next() sees only what this menu tap
        // starts.
        tap(page.findViewById(R.id.iv_menu));
        assertNotNull(LiveUi.next(GuideActivity.class));
        LiveUi.pass(600);
        tap(page.findViewById(R.id.iv_menu));
        // The second tap, 600 ms later, starts no guide.
        assertNull(LiveUi.next(GuideActivity.class));
    }

    /**
     * Builds the intent a tapped notification delivers. The extras text is inserted into the JSON
     * unquoted as "n_extras", so it must be valid JSON itself. For example, {"roomId":"1004"}
     * yields ...,"n_extras":{"roomId":"1004"},"rom_type":0}.
     */
    private static Intent push(String extras) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("JMessageExtra", "{\"msg_id\":\"1\",\"n_title\":\"开播提醒\",\"n_content\":\"主播开播了\","
                        + "\"n_extras\":" + extras + ",\"rom_type\":0}");
    }

    @Test
    public void aPushOpensItsRoom() {
        // Opened from the notification: the app starts with the push's room.
        MainActivity main = UiSteps.open(MainActivity.class, push("{\"roomId\":\"1004\"}"));
        LiveUi.awaitPassing("the pushed room", () -> text(room(main).getView(), R.id.tv_nickname).equals("足球解说"));
        // After the pushed room shows, 1500 ms more of clock checks that it stays and is not
        // replaced by another room.
        LiveUi.pass(1500);
        assertEquals("足球解说", text(room(main).getView(), R.id.tv_nickname));
    }

    @Test
    public void aPushWithoutExtrasOpensTheMainScreen() {
        // The payload has no "n_extras", so the app must still show a room page and keep running.
        MainActivity main = UiSteps.open(MainActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("JMessageExtra", "{\"msg_id\":\"2\",\"n_title\":\"公告\",\"n_content\":\"欢迎\",\"rom_type\":0}"));
        room(main);
        assertFalse(main.isFinishing());
    }

    @Test
    public void aGuideOfTypeTwoHasNoStepsAndClosesAtOnce() {
        // Opened with type 2, the guide is already finishing after create and resume, so no step
        // is ever shown.
        GuideActivity guide = UiSteps.open(GuideActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GuideActivity.class).putExtra("type", 2));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aPushWhileRunningOpensItsRoomAndOneForAnEndedRoomIsDropped() {
        // The controller keeps the activity alive, so newIntent can deliver pushes to the running
        // MainActivity.
        ActivityController<MainActivity> controller = UiSteps.controller(MainActivity.class, null);
        MainActivity main = controller.get();
        room(main);
        controller.newIntent(push("{\"roomId\":\"1002\"}"));
        LiveUi.awaitPassing("the pushed room", () -> text(room(main).getView(), R.id.tv_nickname).equals("卡牌老师"));

        // The basketball room has ended: it does not stay among the rooms.
        int rooms = LiveUi.home(main).getVpContent().getAdapter().getItemCount();
        controller.newIntent(push("{\"roomId\":\"1005\"}"));
        LiveUi.pass(3000);
        // The item count taken before the 1005 push must be unchanged 3 s later, and its anchor
        // must not be on screen.
        assertEquals(rooms, LiveUi.home(main).getVpContent().getAdapter().getItemCount());
        assertFalse(text(room(main).getView(), R.id.tv_nickname).equals("篮球夜话"));
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndTheSameVersionDoesNot() {
        // The stand-in's newest version is 2.1.0, the app is 1.0.0.
        MainActivity main = UiSteps.open(MainActivity.class);
        // The offer follows the version request, so the test waits for the dialog before reading
        // it.
        await("the update offer", () -> UiSteps.find(main, UpgradeDialog.class) != null);
        UpgradeDialog offer = UiSteps.find(main, UpgradeDialog.class);
        View dialog = offer.getDialog().getWindow().getDecorView();
        assertEquals("V2.1.0（42.5M）", text(dialog, R.id.tv_version));
        // Constant.updataDialogShow follows the dialog: it is true while the dialog is shown and
        // false once tv_refuse dismisses it.
        assertTrue(Constant.updataDialogShow);
        tap(dialog.findViewById(R.id.tv_refuse));
        assertNull(UiSteps.find(main, UpgradeDialog.class));
        assertFalse(Constant.updataDialogShow);

        // The backend's newest version is set to the app's own. The finally block restores 2.1.0
        // even when an assertion fails, so later tests still get the offer.
        Backend.server().configure("version.newVersion", "1.0.0");
        try {
            MainActivity same = UiSteps.open(MainActivity.class);
            room(same);
            // After the room shows, 1000 ms gives the version check time to answer; equal versions
            // must produce no dialog.
            LiveUi.pass(1000);
            assertNull(UiSteps.find(same, UpgradeDialog.class));
        } finally {
            Backend.server().configure("version.newVersion", "2.1.0");
        }
    }

    @Test
    public void theUpdateDownloadsTheWholeApk() throws Exception {
        MainActivity main = UiSteps.open(MainActivity.class);
        await("the update offer", () -> UiSteps.find(main, UpgradeDialog.class) != null);
        // The download target is the public Downloads directory, named by the
        // versionchecklib_download_apkname string with the package name filled in.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                main.getString(R.string.versionchecklib_download_apkname, main.getPackageName()));
        // Fetches the APK straight from the backend, giving the exact bytes to compare against.
        byte[] offered = new URL(LiveUi.url("uploads/app-release.apk")).openStream().readAllBytes();
        tap(UiSteps.find(main, UpgradeDialog.class).getDialog().findViewById(R.id.tv_update));
        // The wait matches only the length; the full byte comparison that follows makes a
        // corrupted file fail as well.
        await("the downloaded APK", () -> apk.length() == offered.length);
        assertArrayEquals(offered, Files.readAllBytes(apk.toPath()));
    }
}
