/*
 * Tests AnchorBetAdapter inside a Robolectric activity, where each BetGroup is a row that holds a
 * nested grid of its items. Each test binds the adapter to a RecyclerView and drains the main
 * looper before it reads any view. The first test checks that a tap on a grid cell reports the
 * item's index among all the group's items, not its position in the grid. The second test checks
 * the coin-pool texts and their refresh through updateCoin.
 */
package com.pridatra.app.ui.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.app.R;
import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.tools.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AnchorBetAdapterTest {

    @Test
    public void clickOnAShownItemReportsItsIndexInTheGroup() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The first item (status 4, settled) is filtered out of the grid; the second is shown first.
        BetGroup group = GsonUtil.fromJson("{\"groupId\":7,\"stage\":1,\"status\":1,\"name\":\"胜负\",\"items\":["
                + "{\"itemStatus\":4,\"value\":\"红方\",\"rate\":1.5},{\"itemStatus\":1,\"value\":\"蓝方\",\"rate\":2.1}]}",
                BetGroup.class);
        // A mutable copy is passed because Collections.singletonList is fixed-size, so the adapter
        // could not add or remove groups from it.
        AnchorBetAdapter adapter = new AnchorBetAdapter(new ArrayList<>(Collections.singletonList(group)), new LiveRoom());
        // Holds -1 until the listener runs, so an unchanged array shows that the click never
        // reached it.
        int[] reported = {-1, -1};
        adapter.setOnItemClickListener((parentPos, childPos) -> {
            reported[0] = parentPos;
            reported[1] = childPos;
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        adapter.bindToRecyclerView(list);
        // Runs the posted layout work so that the row and its nested rv_item grid exist before
        // getViewByPosition looks them up.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = (RecyclerView) adapter.getViewByPosition(0, R.id.rv_item);
        // Only one cell is laid out, because the settled first item is not in the grid.
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).performClick();
        // Expects {0, 1}: row 0, and index 1 in the group's items, even though the tapped view is
        // child 0 of the grid.
        assertArrayEquals(new int[]{0, 1}, reported);
    }

    @Test
    public void aLiveCoinUpdateShowsThePoolOfTheShownItems() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A pool whose first item is cancelled (status 5): the bar shows the second and third.
        BetGroup group = GsonUtil.fromJson("{\"groupId\":7,\"stage\":1,\"status\":1,\"autoOdds\":2,\"name\":\"一血\",\"items\":["
                + "{\"itemId\":\"a\",\"itemStatus\":5,\"betCoinCount\":100},{\"itemId\":\"b\",\"itemStatus\":1,\"betCoinCount\":200},"
                + "{\"itemId\":\"c\",\"itemStatus\":1,\"betCoinCount\":300}]}", BetGroup.class);
        AnchorBetAdapter adapter = new AnchorBetAdapter(new ArrayList<>(Collections.singletonList(group)), new LiveRoom());
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        adapter.bindToRecyclerView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // mTvBlue shows item b's 200, since item a (status 5) is not counted in the bar.
        assertEquals("200", ((TextView) adapter.getViewByPosition(0, R.id.mTvBlue)).getText().toString());

        // The bean is changed in place, and the view still shows 200 until updateCoin(0) rebinds
        // row 0.
        group.getItems().get(1).setBetCoinCount(250);
        adapter.updateCoin(0);
        assertEquals("250", ((TextView) adapter.getViewByPosition(0, R.id.mTvBlue)).getText().toString());
        // mTvRed shows item c's 300, so the refresh also keeps the second shown item in place.
        assertEquals("300", ((TextView) adapter.getViewByPosition(0, R.id.mTvRed)).getText().toString());
    }
}
