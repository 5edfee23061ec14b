package com.pridatra.app;

import static com.pridatra.app.LiveUi.await;
import static com.pridatra.app.LiveUi.room;
import static com.pridatra.app.LiveUi.tap;
import static com.pridatra.app.UiSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.anbetter.danmuku.DanMuView;
import com.anbetter.danmuku.model.DanMuModel;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.entity.RoomContent;
import com.pridatra.app.tools.ChatRoomManager;
import com.pridatra.app.tools.ControlAuditUitl;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.dialog.RoomGiftDialog;
import com.pridatra.app.ui.fragment.FullScreenFragment;
import com.pridatra.app.ui.fragment.LiveFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Issue 18: gifts in fullscreen, the hidden marquee, chat after a login and a second main screen
 * (the empty statistics: BetFlowTest).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPageTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void setUp() {
        SPUtil.getInstance().setBoolean("isFirst", false);
        SPUtil.getInstance().setBoolean("loginafterguide", false);
    }

    @After
    public void closeScreens() {
        UiSteps.closeAll();
    }

    /** The texts of the bullet comments the view holds (shown or waiting for a lane). */
    private static String danmaku(DanMuView view) throws ReflectiveOperationException {
        StringBuilder out = new StringBuilder();
        for (String name : new String[]{"items", "waiting"}) {
            Field list = DanMuView.class.getDeclaredField(name);
            list.setAccessible(true);
            for (Object item : (List<?>) list.get(view)) {
                Field model = item.getClass().getDeclaredField("model");
                model.setAccessible(true);
                out.append(((DanMuModel) model.get(item)).text).append('\n');
            }
        }
        return out.toString();
    }

    @Test
    public void aGiftComboEndsWithItsCountAsDanmakuInFullscreen() throws Exception {
        LoginSteps.password("13800000001", "abc12345");
        MainActivity main = LiveUi.declineUpdate(UiSteps.open(MainActivity.class));
        tap(room(main).getView().findViewById(R.id.iv_fullscreen));
        View full = shown(main, FullScreenFragment.class).getView();
        tap(full.findViewById(R.id.mImgGift));
        View send = shown(main, RoomGiftDialog.class).getRootView().findViewById(R.id.tv_send);
        tap(send);
        tap(send);
        DanMuView danmu = full.findViewById(R.id.danmu_view);
        LiveUi.awaitPassing("the combo's gift danmaku", () -> {
            try {
                return danmaku(danmu).contains("x2");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aHornWithFullscreenVisitedOnceLeavesTheLooperIdle() {
        MainActivity main = LiveUi.declineUpdate(UiSteps.open(MainActivity.class));
        tap(room(main).getView().findViewById(R.id.iv_fullscreen));
        main.onBackPressed();
        LiveUi.pass(500);
        RoomContent horn = new RoomContent();
        horn.setContent("今晚八点决赛开播");
        EventBus.getDefault().post(horn);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 3000;
        while (!looper.isIdle() && System.currentTimeMillis() < end) {
            looper.runOneTask();
        }
        assertTrue("the main looper keeps running", looper.isIdle());
    }

    @Test
    public void afterALoginTheShownRoomsChatGroupIsTheOneJoined() {
        MainActivity main = LiveUi.declineUpdate(UiSteps.open(MainActivity.class));
        LiveFragment first = room(main);
        ViewPager2 pager = LiveUi.home(main).getVpContent();
        pager.setCurrentItem(1);
        await("the next room", () -> room(main) != first);
        pager.setCurrentItem(0);
        await("the first room again", () -> room(main) == first);
        String group = ((LiveRoom) first.getArguments().getSerializable("liveRoom")).getImGroupId();

        LiveUi.login(LiveUi.newPhone());
        LiveUi.pass(2000);
        assertEquals(group, ChatRoomManager.currentRoomId);
        assertEquals("说点什么...", UiSteps.text(first.getView(), R.id.tv_comment));
    }

    @Test
    public void aSecondMainScreenStartsCleanly() {
        ActivityController<MainActivity> firstScreen = Robolectric.buildActivity(MainActivity.class).setup();
        room(firstScreen.get());
        firstScreen.pause().stop().destroy();
        // The answers' errors are only printed (ApiCallback), so they are read from there.
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(errors, true));
        try {
            // The review switch asked for at start answers only now.
            ControlAuditUitl.getInstance().getChannelShow();
            room(UiSteps.open(MainActivity.class));
            LiveUi.pass(1500);
        } finally {
            System.setErr(err);
        }
        assertFalse(errors.toString(), errors.toString().contains("NullPointerException"));
    }
}
