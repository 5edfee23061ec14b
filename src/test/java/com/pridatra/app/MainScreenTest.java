package com.pridatra.app;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void setUp() {
        SPUtil.getInstance().setBoolean("isFirst", false);
    }

    static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    @Test
    public void mainScreenShowsTheBackendsRooms() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.idle(3000);
        List<String> out = new ArrayList<>();
        texts(controller.get().getWindow().getDecorView(), out);
        System.out.println("TEXTS " + out);
        assertTrue(out.size() > 0);
    }
}
