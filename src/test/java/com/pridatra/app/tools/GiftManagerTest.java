/*
 * Drives GiftManager on a Robolectric activity whose content is a single LinearLayout that holds
 * the gift banners. The first round fills both places, then clearAll runs while u3's gift is
 * waiting. The second round checks that u3's banner is the one left after the main looper runs
 * three seconds of timers. Each banner view carries its GiftMsg as its tag, which is how the test
 * tells whose banner remains.
 */
package com.pridatra.app.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pridatra.app.Backend;
import com.pridatra.app.entity.GiftMsg;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GiftManagerTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static GiftMsg gift(String userId) {
        // Only the user id changes between gifts, so gifts from the same user are identical.
        return new GiftMsg(null, userId, "送出 爱心", 1, 1, 1, userId);
    }

    @Test
    public void aComboWaitingWhenTheRoomPausedIsShownWhenItsUserGivesAgain() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout bar = new LinearLayout(activity);
        activity.setContentView(bar);
        GiftManager gifts = new GiftManager(activity, bar);
        gifts.showSendGift(gift("u1"));
        gifts.showSendGift(gift("u2"));
        // Both places taken: u3's gift waits, and the room pauses.
        gifts.showSendGift(gift("u3"));
        gifts.clearAll();

        gifts.showSendGift(gift("u1"));
        gifts.showSendGift(gift("u2"));
        gifts.showSendGift(gift("u3"));
        // The first two banners slide in, stay 2 s and fade; u3's takes a freed place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, bar.getChildCount());
        assertEquals("u3", ((GiftMsg) bar.getChildAt(0).getTag()).getUserId());
    }
}
