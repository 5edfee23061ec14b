/*
 * Checks that InputDialog sends only the text typed after a mention whose name contains
 * parentheses, and reports the mentioned user's id separately through its result listener.
 */
package com.pridatra.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.pridatra.app.Backend;
import com.pridatra.app.R;
import com.pridatra.app.UiSteps;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aMentionWithBracketsInTheNameIsTakenOffTheMessage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // sent[0] receives the text and sent[1] the id; atName is not checked.
        String[] sent = new String[2];
        InputDialog input = new InputDialog();
        input.setOnResultListener((text, atId, atName) -> {
            sent[0] = text;
            sent[1] = atId;
        });
        input.setAtTag("u9", "小明(主播)");
        input.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = input.getDialog().findViewById(R.id.et_input);
        // setAtTag fills the field with "@", the name and a trailing space before anything is
        // typed.
        assertEquals("@小明(主播) ", field.getText().toString());
        field.append("你好");
        UiSteps.tap(input.getDialog().findViewById(R.id.iv_send));
        // The whole "@小明(主播) " prefix is removed, brackets included, leaving only what was
        // appended.
        assertEquals("你好", sent[0]);
        assertEquals("u9", sent[1]);
    }
}
