/*
 * Drives MainActivity under Robolectric against the Backend server started once for the class, and
 * checks the live room pager, its websocket and chat-group traffic, chat, likes, heat, fullscreen
 * gifts and a second start of the screen. Each test opens screens through UiSteps or LiveUi, acts
 * on their views, and then waits with await either on a view's text or on Backend.log(), which
 * holds the traffic the app sent. A log length taken before an action serves as a mark, so a later
 * indexOf matches only what that action caused. setUp resets two SPUtil flags before every test,
 * and closeScreens destroys the opened screens afterwards.
 */
package com.pridatra.app;

import static com.pridatra.app.LiveUi.await;
import static com.pridatra.app.LiveUi.room;
import static com.pridatra.app.LiveUi.tap;
import static com.pridatra.app.UiSteps.shown;
import static com.pridatra.app.UiSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.anbetter.danmuku.DanMuView;
import com.anbetter.danmuku.model.DanMuModel;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.entity.RoomContent;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.ChatRoomManager;
import com.pridatra.app.tools.ControlAuditUitl;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.dialog.InputDialog;
import com.pridatra.app.ui.dialog.RoomGiftDialog;
import com.pridatra.app.ui.fragment.FullScreenFragment;
import com.pridatra.app.ui.fragment.LiveFragment;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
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
import java.net.URI;
import java.util.List;

/**
 * The main screen's live area against the backend stand-in — the rooms, swiping to the
 * next one (announced on the websocket and in the chat group), chat, likes and heat; gifts
 * in fullscreen, the hidden marquee, chat after a login and a second main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once before any test in the class, so all the tests share one server and one
        // growing log.
        Backend.start();
    }

    @Before
    public void setUp() {
        // Both flags are set to false before every test, so a value left by an earlier test does
        // not change how the screens start.
        SPUtil.getInstance().setBoolean("isFirst", false);
        SPUtil.getInstance().setBoolean("loginafterguide", false);
    }

    @After
    public void closeScreens() {
        // Runs after a failed test too, so screens opened through UiSteps never carry into the
        // next test.
        UiSteps.closeAll();
    }

    /**
     * Reads the room straight from LiveRepository and takes its first emitted value; the tests
     * compare the screen against this backend value instead of a fixed number.
     */
    private static LiveRoom backendRoom(long roomId) {
        return Backend.await(LiveRepository.getInstance().getRoom(roomId)).values().get(0);
    }

    @Test
    public void mainScreenShowsTheRoomsAndASwipeEntersAndAnnouncesTheNext() {
        MainActivity main = UiSteps.open(MainActivity.class);
        // The stand-in lists its rooms on air hottest first: the match channel, then anchor one.
        LiveFragment first = room(main);
        assertEquals("赛事频道", text(first.getView(), R.id.tv_nickname));
        assertEquals("房间号 v-7788", text(first.getView(), R.id.tv_room_id));
        // No mark is taken yet, so the first room's announcement, websocket type 300 with roomId
        // 1003, is searched in the whole log.
        await("room 1003 announced", () -> Backend.log().contains("\"type\":300,\"code\":0,\"data\":{\"roomId\":1003}"));

        // Marks the log length before the swipe, so the indexOf checks below match only traffic
        // the swipe caused and not the earlier announcement of room 1003.
        int mark = Backend.log().length();
        ViewPager2 pager = LiveUi.home(main).getVpContent();
        // The fake drag moves the pager up by 60% of its height, more than half a page, so when
        // the drag ends the pager is expected to settle on item 1, which the await checks.
        assertTrue(pager.beginFakeDrag());
        pager.fakeDragBy(-pager.getHeight() * 0.6f);
        pager.endFakeDrag();
        // Both the page index and a fragment other than the first are required, so the checks
        // after this run on the second room's own view.
        await("the next page", () -> pager.getCurrentItem() == 1 && room(main) != first);

        LiveFragment second = room(main);
        assertEquals("主播一号", text(second.getView(), R.id.tv_nickname));
        // Announced on the websocket, the old chat group left and the new one entered.
        await("room 1001 announced", () -> Backend.log().indexOf("\"data\":{\"roomId\":1001}", mark) > 0);
        await("the old chat group left", () -> Backend.log().indexOf("POST /im/quit", mark) > 0);
        await("the new chat group entered", () -> Backend.log().indexOf("POST /im/join", mark) > 0);
        // The heat the stand-in pushes for the room just entered counts this viewer.
        await("heat of room 1001", () -> text(second.getView(), R.id.tv_hot)
                .equals(String.valueOf(backendRoom(1001).getMaxHeat())));
    }

    @Test
    public void aRoomEndedByTheOperatorMovesItsWatchersOnToTheNext() {
        // The mark is taken before the screen opens, so this screen's own announcement of room
        // 1003 is found even if an earlier test in the class already logged one.
        int mark = Backend.log().length();
        MainActivity main = UiSteps.open(MainActivity.class);
        assertEquals("赛事频道", text(room(main).getView(), R.id.tv_nickname));
        await("room 1003 announced", () -> Backend.log().indexOf("\"data\":{\"roomId\":1003}", mark) > 0);
        // The item count before the room ends; after the switch the pager must hold exactly one
        // item fewer.
        int rooms = LiveUi.home(main).getVpContent().getAdapter().getItemCount();
        // Setting room 1003's liveStatus to "2" on the server ends that room; the finally block
        // puts "1" back so later tests still find it on air.
        Backend.server().configure("rooms.1003.liveStatus", "2");
        try {
            // Websocket 302: the room leaves the pager and its watcher is in the next one.
            await("the next room", () -> text(room(main).getView(), R.id.tv_nickname).equals("主播一号"));
            assertEquals(rooms - 1, LiveUi.home(main).getVpContent().getAdapter().getItemCount());
            await("room 1001 announced", () -> Backend.log().indexOf("\"data\":{\"roomId\":1001}", mark) > 0);
        } finally {
            Backend.server().configure("rooms.1003.liveStatus", "1");
        }
    }

    @Test
    public void aMemberChatsLikesAndSeesTheHeatChange() throws Exception {
        // LiveUi.login signs in with a new phone through LoginActivity; the test then expects the
        // login to start MainActivity and finish the login screen.
        LoginActivity login = LiveUi.login(LiveUi.newPhone());
        MainActivity main = LiveUi.next(MainActivity.class);
        assertNotNull("a login opens the main screen", main);
        assertTrue(login.isFinishing());
        LiveFragment room = room(main);
        View page = room.getView();
        String group = "group_1003";
        // No message is sent until ChatRoomManager reports room 1003's group as the current one.
        await("the chat group", () -> group.equals(ChatRoomManager.currentRoomId));
        // A second member is joined to the same group, and LiveUi.imPoll returns what that member
        // received, so the test sees what other members get.
        String watcher = LiveUi.imGuest(group);

        // Chat: the comment bar opens the input, the message goes to the group and into the list.
        tap(page.findViewById(R.id.tv_comment));
        // UiSteps.find returns null instead of failing, so the assert below gives the clearer
        // message.
        InputDialog input = UiSteps.find(main, InputDialog.class);
        assertNotNull("the comment bar opens the input", input);
        UiSteps.type(input.getDialog().findViewById(R.id.et_input), "A队加油");
        tap(input.getDialog().findViewById(R.id.iv_send));
        RecyclerView comments = page.findViewById(R.id.rv_comment);
        // The comment list's shown texts are joined and searched for the message preceded by a
        // full-width colon, the separator the list line shows before a message.
        await("the message in the comment list", () -> String.join("\n", UiSteps.texts(comments)).contains("：A队加油"));
        await("the message in the group", () -> LiveUi.imPoll(watcher).contains("A队加油"));

        // Like: a tap on the video sends websocket 200; the stand-in's 301 count is shown.
        int likes = Integer.parseInt(text(page, R.id.tv_like));
        View love = page.findViewById(R.id.anim_love);
        // A down and an up at the same point (50, 50), 50 ms apart and sharing the down time t,
        // form one tap on anim_love.
        long t = SystemClock.uptimeMillis();
        love.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        love.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        // First any rise is awaited, then the shown count must equal the server's like count for
        // room 1003, not just be larger.
        await("the like count", () -> Integer.parseInt(text(page, R.id.tv_like)) > likes);
        assertEquals(backendRoom(1003).getLikeCount(), Integer.parseInt(text(page, R.id.tv_like)));

        // Heat: another viewer entering the room makes the stand-in push 300 with the new heat.
        int heat = Integer.parseInt(text(page, R.id.tv_hot));
        // A second websocket client acts as another viewer: on open it sends type 300 for room
        // 1003, and its other callbacks ignore everything.
        WebSocketClient viewer = new WebSocketClient(URI.create(LiveUi.url("ws"))) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                send("{\"type\":300,\"data\":{\"roomId\":1003}}");
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // connectBlocking returns once the connection is open or failed; the heat must then rise
        // by exactly one, and closing the client must bring it back to the starting value.
        assertTrue(viewer.connectBlocking());
        await("the heat with one more viewer", () -> Integer.parseInt(text(page, R.id.tv_hot)) == heat + 1);
        viewer.closeBlocking();
        await("the heat after the viewer left", () -> Integer.parseInt(text(page, R.id.tv_hot)) == heat);
    }

    @Test
    public void aGuestIsSentToLoginToChatAndCannotLike() {
        MainActivity main = UiSteps.open(MainActivity.class);
        View page = room(main).getView();
        // Drains the started activities, so the LoginActivity found below comes from the comment
        // tap.
        UiSteps.clearStarted();
        tap(page.findViewById(R.id.tv_comment));
        // For a guest the comment bar opens no InputDialog and starts LoginActivity instead.
        assertNull(UiSteps.find(main, InputDialog.class));
        assertNotNull(LiveUi.next(LoginActivity.class));

        // After the tap and 500 ms of Backend.idle, no websocket type 200 may appear past this
        // mark, so a guest's like sends nothing.
        int mark = Backend.log().length();
        long t = SystemClock.uptimeMillis();
        View love = page.findViewById(R.id.anim_love);
        love.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        love.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        Backend.idle(500);
        assertFalse(Backend.log().indexOf("\"type\":200", mark) > 0);
    }

    /** The texts of the bullet comments the view holds (shown or waiting for a lane). */
    private static String danmaku(DanMuView view) throws ReflectiveOperationException {
        StringBuilder out = new StringBuilder();
        // Reads DanMuView's private lists items and waiting by reflection, then each entry's
        // private model field; if a field name is not found, getDeclaredField throws
        // NoSuchFieldException, which the caller turns into an AssertionError.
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
        // The fixed account is logged in through the repository before the screen opens, so the
        // gift is sent as a member.
        LoginSteps.password("13800000001", "abc12345");
        MainActivity main = LiveUi.declineUpdate(UiSteps.open(MainActivity.class));
        tap(room(main).getView().findViewById(R.id.iv_fullscreen));
        View full = shown(main, FullScreenFragment.class).getView();
        tap(full.findViewById(R.id.mImgGift));
        View send = shown(main, RoomGiftDialog.class).getRootView().findViewById(R.id.tv_send);
        // Two taps on send form a combo of two, so the danmaku that ends it carries "x2".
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
        // Fullscreen is entered and left with back before the horn is posted, so the case covered
        // is a FullScreenFragment shown once and then closed.
        main.onBackPressed();
        LiveUi.pass(500);
        RoomContent horn = new RoomContent();
        horn.setContent("今晚八点决赛开播");
        // The horn goes out as a RoomContent on the default EventBus, and what the screen
        // schedules for it runs on the main looper.
        EventBus.getDefault().post(horn);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 3000;
        // Runs queued main-looper tasks one at a time for up to 3 s of wall time; if tasks keep
        // posting new ones, the looper never gets idle and the assert fails.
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
        // Going to item 1 and back, then waiting for the same fragment, leaves the first room
        // shown after a round trip through the pager.
        pager.setCurrentItem(1);
        await("the next room", () -> room(main) != first);
        pager.setCurrentItem(0);
        await("the first room again", () -> room(main) == first);
        // The expected chat group comes from the LiveRoom the fragment received in its arguments
        // under "liveRoom".
        String group = ((LiveRoom) first.getArguments().getSerializable("liveRoom")).getImGroupId();

        LiveUi.login(LiveUi.newPhone());
        // Two seconds after the login the app's current chat room must be the first room's group,
        // not the one of the room visited before, and the comment bar's text is checked too.
        LiveUi.pass(2000);
        assertEquals(group, ChatRoomManager.currentRoomId);
        assertEquals("说点什么...", UiSteps.text(first.getView(), R.id.tv_comment));
    }

    @Test
    public void aSecondMainScreenStartsCleanly() {
        // Built directly with Robolectric rather than through UiSteps, so closeAll never sees it;
        // the test runs its pause, stop and destroy itself.
        ActivityController<MainActivity> firstScreen = Robolectric.buildActivity(MainActivity.class).setup();
        room(firstScreen.get());
        firstScreen.pause().stop().destroy();
        // The answers' errors are only printed (ApiCallback), so they are read from there.
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // System.err is swapped for a buffer and put back in finally, so later tests print to the
        // real stream even if this one throws.
        System.setErr(new PrintStream(errors, true));
        try {
            // The review switch asked for at start answers only now.
            ControlAuditUitl.getInstance().getChannelShow();
            room(UiSteps.open(MainActivity.class));
            LiveUi.pass(1500);
        } finally {
            System.setErr(err);
        }
        // The buffer's content is also the assert message, so a failure shows the printed error.
        assertFalse(errors.toString(), errors.toString().contains("NullPointerException"));
    }
}
