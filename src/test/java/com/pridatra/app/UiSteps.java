package com.pridatra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pridatra.app.tools.Constant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * What a user does on a screen (tap a shown, enabled view; type), and what the tests look at
 * afterwards (toasts, the next started screen, a shown dialog).
 */
public final class UiSteps {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private UiSteps() {
    }

    /** Opens the screen (created, started, resumed, visible); closeAll() destroys it again. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return controller(screen, intent).get();
    }

    /** Like open(), but hands back the controller, for the lifecycle steps a test takes itself. */
    public static <T extends Activity> ActivityController<T> controller(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        Backend.idle(200);
        return controller;
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    /** Destroys the screens opened by open(), newest first, so none lingers on EventBus into the next test. */
    public static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = opened.get(i);
            for (Runnable step : new Runnable[]{controller::pause, controller::stop, controller::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException e) {
                    // the app already moved it past this state
                }
            }
        }
        opened.clear();
        // A drawer left open went with its screen, which never heard it close.
        Constant.drawOpen = false;
    }

    /** Taps the view as a user could: only while it is shown and enabled; then lets replies arrive. */
    public static void tap(View view) {
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("not enabled: " + view, view.isEnabled());
        view.performClick();
        Backend.idle(300);
    }

    public static void type(TextView view, String text) {
        view.setText(text);
        Backend.idle(20);
    }

    /** The texts shown under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits (at most 10 s) for an SMS code for the phone other than the one it had before (may be null). */
    public static String newSmsCode(String phone, String before) {
        long end = System.currentTimeMillis() + 10000;
        while ((Backend.smsCode(phone) == null || Backend.smsCode(phone).equals(before))
                && System.currentTimeMillis() < end) {
            Backend.idle(50);
        }
        assertNotNull("no SMS code for " + phone, Backend.smsCode(phone));
        return Backend.smsCode(phone);
    }

    /** Waits (at most 10 s) until the toast was shown. */
    public static void expectToast(String text) {
        long end = System.currentTimeMillis() + 10000;
        while (!ShadowToast.showedToast(text) && System.currentTimeMillis() < end) {
            Backend.idle(50);
        }
        assertTrue("no toast \"" + text + "\", last: " + ShadowToast.getTextOfLatestToast(),
                ShadowToast.showedToast(text));
    }

    /** The next screen started (from any context), which must be of the given class. */
    public static Intent nextStarted(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Drops the screens started so far. */
    public static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** The shown fragment of the given class (a resumed one first), searched through child managers. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        T found = find(activity, type);
        assertNotNull(type.getSimpleName() + " not shown", found);
        return found;
    }

    /** Like shown(), but null when there is none. */
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        T resumed = find(activity.getSupportFragmentManager(), type, true);
        return resumed != null ? resumed : find(activity.getSupportFragmentManager(), type, false);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type, boolean resumed) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isAdded() && (!resumed || f.isResumed())) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type, resumed) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
