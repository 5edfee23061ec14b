/*
 * Checks that a floating message dismissed through setDeleteTime drops out of getAvailData, and
 * that it shows again once the stored first-load day in SPUtil is set to yesterday. The manager is
 * a singleton that reads that stored day, so the order of setNewData, setDeleteTime and the stored
 * day decides what getAvailData returns.
 */
package com.pridatra.app.tools;

import static org.junit.Assert.assertEquals;

import com.pridatra.app.entity.FloatMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FloatMsgMangerTest {

    @Test
    public void aMessageDismissedYesterdayShowsAllDayToday() {
        FloatMsg msg = GsonUtil.fromJson("{\"id\":7,\"title\":\"活动\"}", FloatMsg.class);
        FloatMsgManger manger = FloatMsgManger.getInstance();
        manger.setNewData(new ArrayList<>(Collections.singletonList(msg)));
        manger.setDeleteTime(7);
        assertEquals(0, manger.getAvailData().size());

        // The next day: the first load and every later one show it again.
        SPUtil.getInstance().setString("float_day_first",
                CommonUtil.dateToString(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L), "yyyy-MM-dd"));
        manger.setNewData(new ArrayList<>(Collections.singletonList(msg)));
        assertEquals(1, manger.getAvailData().size());
        manger.setNewData(new ArrayList<>(Collections.singletonList(msg)));
        assertEquals(1, manger.getAvailData().size());
    }
}
