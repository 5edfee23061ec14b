package com.pridatra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.dialog.UpgradeDialog;
import com.pridatra.app.ui.fragment.HomeFragment;
import com.pridatra.app.ui.fragment.LiveFragment;

import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * What the tests do as a user does: find what is shown, tap, type, log in by SMS, and watch the
 * chat group as another IM user would.
 */
final class LiveUi {
    private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 5000));

    /** The window drawn on each frame that pass() lets go by (null: none). */
    static View screen;

    private LiveUi() {
    }

    /** A phone number the backend has not seen yet (an SMS login registers it). */
    static String newPhone() {
        return String.format("1371234%04d", phones.incrementAndGet() % 10000);
    }

    /** Runs the main looper until the condition holds (fails after 10 s). */
    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Backend.idle(50);
        }
    }

    /**
     * Lets time pass for the app as on a device: the main looper's clock moves on with the real
     * time (animations, delayed posts), while network replies arrive.
     */
    static void pass(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (screen != null) {
                // A frame on the display: scrolls that settle while drawing (drawers) move on.
                screen.draw(new Canvas(Bitmap.createBitmap(
                        Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888)));
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Like await, with the clock moving on (see pass). */
    static void awaitPassing(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            pass(40);
        }
    }

    /** Taps the tab with the title. */
    static void tab(SlidingTabLayout tabs, String title) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getTitleView(i).getText().toString().equals(title)) {
                tap((View) tabs.getTitleView(i).getParent());
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Taps the row of the list that shows the text. */
    static void tapRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (String.join("\n", UiSteps.texts(list.getChildAt(i))).contains(text)) {
                tap(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + UiSteps.texts(list));
    }

    /** A tap, then time for the app to answer and for the click filters to let the next one through. */
    static void tap(View view) {
        assertNotNull(view);
        assertTrue("tapped view is not shown", view.isShown());
        view.performClick();
        Backend.idle(600);
    }





    /** The activity the app asked to start next (null when none), created and resumed. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && !intent.getComponent().getClassName().equals(type.getName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent == null ? null : UiSteps.open(type, intent);
    }


    static HomeFragment home(MainActivity activity) {
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** Declines the update offer the main screen makes at start, and waits for its room. */
    static MainActivity declineUpdate(MainActivity main) {
        await("the update offer", () -> UiSteps.find(main, UpgradeDialog.class) != null);
        tap(UiSteps.shown(main, UpgradeDialog.class).getRootView().findViewById(R.id.tv_refuse));
        room(main);
        return main;
    }

    /** The room page the pager shows, once it has its room on screen. */
    static LiveFragment room(MainActivity activity) {
        HomeFragment home = home(activity);
        await("the room page", () -> current(home) != null && current(home).isResumed()
                && UiSteps.text(current(home).getView(), R.id.tv_nickname).length() > 0);
        return current(home);
    }

    private static LiveFragment current(HomeFragment home) {
        if (home.getVpContent() == null || home.getVpContent().getAdapter() == null
                || home.getVpContent().getAdapter().getItemCount() == 0) {
            return null;
        }
        long id = home.getVpContent().getAdapter().getItemId(home.getVpContent().getCurrentItem());
        return (LiveFragment) home.getChildFragmentManager().findFragmentByTag("f" + id);
    }



    /**
     * Logs a new user in through the login screen by SMS code; returns the login screen, which
     * has then started what comes after a login.
     */
    static LoginActivity login(String phone) {
        LoginActivity login = UiSteps.open(LoginActivity.class);
        tap(login.findViewById(R.id.tv_sms_login));
        UiSteps.type(login.findViewById(R.id.et_mobile), phone);
        tap(login.findViewById(R.id.tv_getcode));
        await("the SMS code", () -> Backend.smsCode(phone) != null);
        UiSteps.type(login.findViewById(R.id.et_code), Backend.smsCode(phone));
        if (login.findViewById(R.id.mCheckBox).isShown()) {
            // Under review the agreement box must be ticked first.
            tap(login.findViewById(R.id.mCheckBox));
        }
        tap(login.findViewById(R.id.btn_login));
        await("the login", () -> UserManager.getInstance().isLogin());
        assertEquals(phone, UserManager.getInstance().getUser().getPhone());
        return login;
    }

    /* ---- another user of the chat group, straight on the IM relay ---- */

    static String url(String path) {
        Properties settings = new Properties();
        try (FileInputStream in = new FileInputStream("src/main/assets/server.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return settings.getProperty(path.startsWith("ws") ? "room_ws" : "root_url") + (path.startsWith("ws") ? "" : path);
    }

    static String http(String path, String json) {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(url(path)));
        b = json == null ? b.GET() : b.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json));
        try {
            return HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString()).body();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A guest who joins the group; returns its IM user id, for poll(). */
    static String imGuest(String groupId) {
        JsonObject guest = JsonParser.parseString(
                http("api/users/registerImChat", "{\"deviceId\":\"watcher-" + System.nanoTime() + "\"}"))
                .getAsJsonObject().getAsJsonObject("data");
        String user = guest.get("accid").getAsString();
        http("im/login", "{\"userId\":\"" + user + "\",\"userSig\":\"" + guest.get("token").getAsString() + "\"}");
        http("im/join", "{\"userId\":\"" + user + "\",\"groupId\":\"" + groupId + "\"}");
        return user;
    }

    /** What the guest's poll of the relay returns (the group's messages from others). */
    static String imPoll(String user) {
        return http("im/poll?userId=" + user + "&after=0", null);
    }
}
