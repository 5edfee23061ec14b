package com.pridatra.app;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.user.UserAgreeMentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README start command (not part of the test suite: the name does not end in Test):
 * starts the backend stand-in on the ports of src/main/assets/server.properties, runs the app
 * from its launcher as a new user, waits until the first screen has its data, prints the texts
 * on screen and writes a screenshot to target/screen.png.
 *
 *     mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class AppStart {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", launcher);
        Activity first = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // A new user: the launcher puts the agreement on top of the main screen.
        UserAgreeMentActivity agreement = LiveUi.next(UserAgreeMentActivity.class);
        // The first screen has its data once the room page shows its anchor.
        LiveUi.room((MainActivity) first);
        LiveUi.pass(2000);

        // One panel per screen, left to right from bottom to top: the screen and its dialogs.
        List<List<View>> panels = new ArrayList<>();
        panels.add(screen(first));
        if (agreement != null) {
            panels.add(screen(agreement));
        }
        View decor = first.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth() * panels.size(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < panels.size(); i++) {
            List<View> windows = panels.get(i);
            canvas.save();
            canvas.translate(decor.getWidth() * i, 0);
            canvas.clipRect(0, 0, decor.getWidth(), decor.getHeight());
            windows.get(0).draw(canvas);
            for (View dialog : windows.subList(1, windows.size())) {
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate((decor.getWidth() - dialog.getWidth()) / 2f, (decor.getHeight() - dialog.getHeight()) / 2f);
                dialog.draw(canvas);
                canvas.restore();
            }
            canvas.restore();
        }
        File png = new File("target/screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot (" + bitmap.getWidth() + "x" + bitmap.getHeight() + "; left the main screen,"
                + " right the agreement on top of it): " + png.getAbsolutePath());
    }

    /** The activity's window and its dialogs' windows, with their texts printed. */
    private static List<View> screen(Activity activity) {
        List<View> windows = new ArrayList<>();
        print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView(), windows);
        for (DialogFragment dialog : dialogs(((FragmentActivity) activity).getSupportFragmentManager(), new ArrayList<>())) {
            print(activity.getClass().getSimpleName() + " / " + dialog.getClass().getSimpleName(),
                    dialog.getDialog().getWindow().getDecorView(), windows);
        }
        return windows;
    }

    private static List<DialogFragment> dialogs(FragmentManager fm, List<DialogFragment> out) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                out.add((DialogFragment) f);
            }
            if (f.isAdded()) {
                dialogs(f.getChildFragmentManager(), out);
            }
        }
        return out;
    }

    private static void print(String window, View root, List<View> windows) {
        windows.add(root);
        System.out.println("== " + window);
        onScreen(root);
    }

    /** Texts shown within the window's bounds (not those scrolled out, like the pull-to-refresh header). */
    private static void onScreen(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("   " + ((TextView) view).getText().toString().replace("\n", " "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                onScreen(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
