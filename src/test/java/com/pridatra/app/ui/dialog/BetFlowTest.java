/*
 * Drives the prediction flow of live rooms end to end under Robolectric, against a Backend started
 * once for the class, with a password login before each test and all screens closed after it. Each
 * test enters through openRoom, which declines the update offer. It then reaches AnchorBetDialog
 * through the bet button of the live or full-screen fragment and acts on it with taps, typed
 * amounts and websocket messages that are handed straight to LiveFragment.dealWsMessage. Values
 * shown on screen are checked against server state read back through LiveRepository and
 * UserRepository calls awaited on Backend. LoginSteps.run or Backend.idle is called between an
 * action and any read of the views it changes.
 */
package com.pridatra.app.ui.dialog;

import static com.pridatra.app.UiSteps.expectToast;
import static com.pridatra.app.UiSteps.nextStarted;
import static com.pridatra.app.UiSteps.shown;
import static com.pridatra.app.UiSteps.tap;
import static com.pridatra.app.UiSteps.text;
import static com.pridatra.app.UiSteps.texts;
import static com.pridatra.app.UiSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.app.Backend;
import com.pridatra.app.LoginSteps;
import com.pridatra.app.R;
import com.pridatra.app.UiSteps;
import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.entity.BetRecord;
import com.pridatra.app.entity.BetStatistic;
import com.pridatra.app.entity.LiveMsg;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.user.BetRecordActivity;
import com.pridatra.app.ui.activity.user.BuyBambooActivity;
import com.pridatra.app.ui.fragment.FullScreenFragment;
import com.pridatra.app.ui.fragment.HomeFragment;
import com.pridatra.app.ui.fragment.LiveFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A room's predictions, live updates, statistics, betting in portrait and landscape, bet records.
 */
@RunWith(RobolectricTestRunner.class)
public class BetFlowTest {

    @BeforeClass
    public static void startBackend() {
        // Started once for the whole class, before the first @Before login runs.
        Backend.start();
    }

    @Before
    public void logIn() {
        // Set to false before every login, so each test starts with the same stored isFirst value.
        SPUtil.getInstance().setBoolean("isFirst", false);
        LoginSteps.password("13800000001", "abc12345");
    }

    @After
    public void closeScreens() {
        // Closing every screen keeps the dialogs of one test out of the next test's shown() and
        // find() lookups.
        UiSteps.closeAll();
    }

    /** The main screen on its first room, with the update offer declined. */
    private static MainActivity openRoom() {
        MainActivity main = UiSteps.open(MainActivity.class);
        LoginSteps.run(3000);
        // The update offer is declined here, so the taps that follow reach the room and not this
        // dialog.
        tap(shown(main, UpgradeDialog.class).getRootView().findViewById(R.id.tv_refuse));
        return main;
    }

    /** Taps the prediction button of the screen shown and returns the prediction list it opens. */
    private static AnchorBetDialog openPredictions(MainActivity main, Fragment screen) {
        tap(screen.getView().findViewById(R.id.iv_bet));
        LoginSteps.run(1500);
        // shown() is called only after LoginSteps.run, so the list must have opened by then.
        return shown(main, AnchorBetDialog.class);
    }

    private static RecyclerView grid(AnchorBetDialog bets, int row) {
        RecyclerView rows = bets.getRootView().findViewById(R.id.rv_list);
        // row is a child index of rv_list, so it counts only the rows that are laid out, not
        // adapter positions.
        return rows.getChildAt(row).findViewById(R.id.rv_item);
    }

    private static String shownRate(AnchorBetDialog bets) {
        // The rate text of the first cell of the first row.
        return text(grid(bets, 0).getChildAt(0), R.id.tv_scale);
    }

    private static double serverRate(AnchorBetDialog bets, String itemId) {
        // Asks the server, not the dialog, for the groups, so a list that missed an update shows
        // up as a mismatch. Every item of every group is scanned for the id.
        for (BetGroup g : Backend.await(LiveRepository.getInstance().getBetGroup(bets.room.getRoomId())).values().get(0)) {
            for (BetGroup.ItemsBean item : g.getItems()) {
                if (item.getItemId().equals(itemId)) {
                    return item.getRate();
                }
            }
        }
        // A missing item fails the test instead of giving a default rate.
        throw new AssertionError("no item " + itemId);
    }

    @Test
    public void portraitBetIsCheckedTakenAndListedAsUnsettled() {
        MainActivity main = openRoom();
        LiveFragment live = shown(main, LiveFragment.class);
        AnchorBetDialog bets = openPredictions(main, live);
        // The bean behind the first grid cell; it is later matched against the pay dialog's name,
        // the record's bet type and the server rate.
        BetGroup.ItemsBean item = (BetGroup.ItemsBean) ((BaseQuickAdapter<?, ?>) grid(bets, 0).getAdapter()).getData().get(0);
        String rateBefore = shownRate(bets);
        // Both sides are formatted with CommonUtil.doubleToString, the same formatting used for
        // rateNow below.
        assertEquals(CommonUtil.doubleToString(item.getRate()), rateBefore);

        tap(grid(bets, 0).getChildAt(0));
        LoginSteps.run(1000);
        View pay = shown(main, BetPayDialog.class).getRootView();
        assertEquals(item.getValue(), text(pay, R.id.tv_name));
        // The balance on the server before the bet, used as the base for the 50-coin check later.
        double balance = LoginSteps.profile().getAvailableCoin();
        View sure = pay.findViewById(R.id.tv_sure);
        EditText amount = pay.findViewById(R.id.et_amount);
        // The bet button starts disabled while the amount field is empty.
        assertFalse("no amount, no bet", sure.isEnabled());
        type(amount, "1");
        tap(sure);
        expectToast("小于最小预言额度");
        // After 1 is refused, the field holds a replacement amount; the test asserts only that it
        // is above 1.
        int min = Integer.parseInt(amount.getText().toString());
        assertTrue(min > 1);
        // One coin over the integer balance: with a balance of 1000.0, 1001 is typed and the field
        // must fall back to 1000.
        type(amount, String.valueOf((int) balance + 1));
        expectToast("最小预言额度超过您的余额");
        assertEquals(String.valueOf((int) balance), amount.getText().toString());
        tap(pay.findViewById(R.id.tv_balance));
        // The balance label starts BuyBambooActivity.
        nextStarted(BuyBambooActivity.class);

        // Quick amount 50, then the bet.
        RecyclerView quick = pay.findViewById(R.id.rvlist);
        // The test depends on child 1 of the quick-amount list being 50.
        assertEquals("50", text(quick.getChildAt(1), R.id.tv_amount));
        tap(quick.getChildAt(1));
        assertEquals("50", amount.getText().toString());
        tap(sure);
        expectToast("预言成功");
        LoginSteps.run(300);
        // Both the server profile and UserManager's cached user must drop by exactly 50, so the
        // local copy is updated as well.
        assertEquals(balance - 50, LoginSteps.profile().getAvailableCoin(), 0.001);
        assertEquals(balance - 50, UserManager.getInstance().getUser().getAvailableCoin(), 0.001);
        // The pay dialog is gone after a successful bet.
        assertEquals(null, UiSteps.find(main, BetPayDialog.class));
        // The bet moved the pool's odds: websocket 202 brings the new rate into the open list.
        String rateNow = CommonUtil.doubleToString(serverRate(bets, item.getItemId()));
        // The bet must have changed the server rate, or the check below would prove nothing.
        assertNotEquals(rateBefore, rateNow);
        // The open list shows the new rate without being reopened.
        assertEquals(rateNow, shownRate(bets));

        // The records screen opens on top while the prediction list stays open, so bets.room stays
        // readable.
        BetRecordActivity records = UiSteps.open(BetRecordActivity.class);
        LoginSteps.run(1000);
        RecyclerView list = records.findViewById(R.id.rv_list);
        View newest = list.getChildAt(0);
        // The newest record is child 0 and is still unsettled, because its round has not ended.
        assertEquals("未结算", text(newest, R.id.tv_state));
        assertEquals(item.getValue(), text(newest, R.id.tv_bet_type));
        assertTrue(text(newest, R.id.tv_bet_amount).startsWith("50"));
        // The settled tab lists only settled orders.
        tap(((ViewGroup) ((ViewGroup) records.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1));
        LoginSteps.run(800);
        for (Object r : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // A settleStatus of "0" counts as unsettled, so no record on this tab may have it.
            assertNotEquals("0", ((BetRecord) r).getSettleStatus());
        }
        // Back on unsettled, filtered to the other games: this room's game drops out.
        tap(((ViewGroup) ((ViewGroup) records.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(0));
        LoginSteps.run(800);
        tap(records.findViewById(R.id.mImg_right1));
        RecyclerView games = records.findViewById(R.id.rv_game);
        for (int i = 0; i < games.getChildCount(); i++) {
            // Only the row whose name equals this room's game is tapped; after tv_sure, no listed
            // record may carry that game's id.
            if (text(games.getChildAt(i), R.id.tv_name).equals(bets.room.getGameName())) {
                tap(games.getChildAt(i));
            }
        }
        tap(records.findViewById(R.id.tv_sure));
        LoginSteps.run(800);
        for (Object r : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // The cast makes both sides long, so values are compared rather than boxed types.
            assertNotEquals(bets.room.getGameId(), (long) ((BetRecord) r).getGameId());
        }
    }

    @Test
    public void roundMessagesReachTheOpenPredictions() {
        MainActivity main = openRoom();
        LiveFragment live = shown(main, LiveFragment.class);
        AnchorBetDialog bets = openPredictions(main, live);
        // groups is the count before the message, and stage is one more than the first group's
        // stage.
        int groups = bets.groups.size();
        int stage = bets.groups.get(0).getStage() + 1;

        // 203: a new round opens with a new prediction.
        live.dealWsMessage(GsonUtil.fromJson("{\"type\":203,\"code\":1,\"data\":{\"groupId\":990001,\"id\":990001,"
                + "\"roomId\":" + bets.room.getRoomId() + ",\"stage\":" + stage + ",\"status\":1,\"name\":\"加赛胜方\","
                + "\"minBet\":10,\"maxBet\":100,\"items\":[{\"groupId\":990001,\"itemId\":\"990001-1\",\"value\":\"红\","
                + "\"rate\":1.9,\"itemStatus\":1},{\"groupId\":990001,\"itemId\":\"990001-2\",\"value\":\"蓝\","
                + "\"rate\":1.9,\"itemStatus\":1}]}}", LiveMsg.class));
        // Lets the list rebind before its size and texts are checked.
        Backend.idle(100);
        assertEquals(groups + 1, bets.groups.size());
        assertTrue(texts(bets.getRootView()).contains("加赛胜方"));
        // The row of the new group is found by id rather than assumed to be last.
        int row = bets.groups.indexOf(findGroup(bets.groups, 990001));

        // 202: its odds change.
        live.dealWsMessage(GsonUtil.fromJson("{\"type\":202,\"code\":1,\"data\":[{\"groupId\":990001,"
                + "\"itemId\":\"990001-1\",\"rate\":2.35,\"itemStatus\":1,\"isWin\":0}]}", LiveMsg.class));
        Backend.idle(100);
        // The 202 entry is for item 990001-1, the group's first item, so the first cell of that
        // row shows 2.35.
        assertEquals("2.35", text(grid(bets, row).getChildAt(0), R.id.tv_scale));

        // 201: it is settled, so its choices close.
        live.dealWsMessage(GsonUtil.fromJson("{\"type\":201,\"code\":1,\"data\":[{\"groupId\":990001,\"status\":4}]}",
                LiveMsg.class));
        Backend.idle(100);
        // The row is looked up again after status 4, since its index is not assumed to stay the
        // same.
        row = bets.groups.indexOf(findGroup(bets.groups, 990001));
        RecyclerView rows = bets.getRootView().findViewById(R.id.rv_list);
        // The settled group stays listed, but its item grid is hidden.
        assertEquals(View.GONE, rows.getChildAt(row).findViewById(R.id.rv_item).getVisibility());
    }

    @Test
    public void aRoundSettledElsewhereIsAnnouncedAndEachNewPredictionReachesTheOpenList() {
        MainActivity main = openRoom();
        // The operator settles anchor one's round: websocket 500 in the room watched.
        Backend.server().configure("rooms.1001.round", "end");
        LoginSteps.run(500);
        // The banner names the anchor of room 1001, and tapping its panel switches the watched
        // room to that room.
        View banner = shown(main, TopSnackBarDialog.class).getRootView();
        assertEquals("主播主播一号", text(banner, R.id.tv_title));
        tap(banner.findViewById(R.id.lin_panel));
        LoginSteps.run(1500);
        LiveFragment live = shown(main, LiveFragment.class);
        assertEquals("主播一号", text(live.getView(), R.id.tv_nickname));
        // The room opens with its predictions.
        AnchorBetDialog bets = shown(main, AnchorBetDialog.class);
        assertEquals(1001, bets.room.getRoomId());
        // One more than the highest listed stage: with stages 1 and 2 listed, the next round is 3.
        int stage = bets.groups.stream().mapToInt(BetGroup::getStage).max().getAsInt() + 1;

        // Settled again while watched: the new round and each of its predictions arrive by 203.
        Backend.server().configure("rooms.1001.round", "end");
        LoginSteps.run(300);
        // The round banner must carry that stage number, and exactly the two groups of the new
        // round must arrive, in this order.
        assertEquals("第" + stage + "局 预言开始", text(live.getView(), R.id.tv_newround));
        assertEquals(Arrays.asList("本局胜方", "一血归属"), bets.groups.stream().filter(g -> g.getStage() == stage)
                .map(BetGroup::getName).collect(Collectors.toList()));
    }

    @Test
    public void anAmountTypedAfterTheLoginEndedIsTakenWithoutTheBalance() {
        MainActivity main = openRoom();
        tap(grid(openPredictions(main, shown(main, LiveFragment.class)), 0).getChildAt(0));
        LoginSteps.run(1000);
        EditText amount = shown(main, BetPayDialog.class).getRootView().findViewById(R.id.et_amount);
        // The session ends on the server; the next request finds it out and the app logs out.
        Backend.await(UserRepository.getInstance().logout());
        Backend.await(UserRepository.getInstance().getUserProfile());
        LoginSteps.run(300);
        assertFalse(UserManager.getInstance().isLogin());
        // With the login gone, 5 stays as typed and no balance cap is applied to it.
        type(amount, "5");
        assertEquals("5", amount.getText().toString());
    }

    @Test
    public void tabsFollowPredictionsThatAreCancelled() {
        MainActivity main = openRoom();
        LiveFragment live = shown(main, LiveFragment.class);
        AnchorBetDialog bets = openPredictions(main, live);
        // Child 0 of the TabLayout holds one view per tab; two tabs are expected at the start.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) bets.getRootView().findViewById(R.id.tab_layout)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        // The second tab is selected first, so the test can see the selection move when that tab
        // goes.
        tap(tabs.getChildAt(1));

        // The settled round's prediction is cancelled: one tab is left, and it is selected.
        live.dealWsMessage(GsonUtil.fromJson("{\"type\":201,\"code\":1,\"data\":[{\"groupId\":" + bets.groups.get(1).getGroupId()
                + ",\"status\":5}]}", LiveMsg.class));
        // Checked right after dealWsMessage returns, with no idling, so the tabs are rebuilt
        // synchronously.
        assertEquals(1, tabs.getChildCount());
        assertTrue(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void cancellingEveryPredictionEmptiesTheList() {
        MainActivity main = openRoom();
        LiveFragment live = shown(main, LiveFragment.class);
        AnchorBetDialog bets = openPredictions(main, live);
        // One 201 message cancels both groups with status 5.
        live.dealWsMessage(GsonUtil.fromJson("{\"type\":201,\"code\":1,\"data\":[{\"groupId\":" + bets.groups.get(0).getGroupId()
                + ",\"status\":5},{\"groupId\":" + bets.groups.get(1).getGroupId() + ",\"status\":5}]}", LiveMsg.class));
        // The group list empties synchronously, but the tab bar is checked only after idling.
        assertTrue(bets.groups.isEmpty());
        Backend.idle(100);
        assertEquals(View.GONE, bets.getRootView().findViewById(R.id.tab_layout).getVisibility());
    }

    @Test
    public void aLockedPredictionGoesAfterTheOpenOnes() {
        MainActivity main = openRoom();
        // Anchor one's room opens with its predictions.
        main.getRoom(1001);
        LoginSteps.run(1500);
        LiveFragment live = shown(main, LiveFragment.class);
        // Several room pages can each hold a prediction list, so the one for room 1001 is picked
        // by room id.
        AnchorBetDialog bets = bets(main, 1001);
        assertEquals("本局胜方", bets.groups.get(0).getName());
        live.dealWsMessage(GsonUtil.fromJson("{\"type\":201,\"code\":1,\"data\":[{\"groupId\":"
                + bets.groups.get(0).getGroupId() + ",\"status\":2}]}", LiveMsg.class));
        // After status 2 on the top group, the first two names swap.
        assertEquals(Arrays.asList("一血归属", "本局胜方"), bets.groups.stream().limit(2).map(BetGroup::getName)
                .collect(Collectors.toList()));
    }

    private static BetGroup findGroup(List<BetGroup> groups, long id) {
        for (BetGroup g : groups) {
            // A linear search by groupId; an id that is not found fails the test.
            if (g.getGroupId() == id) {
                return g;
            }
        }
        throw new AssertionError("no group " + id);
    }

    @Test
    public void landscapeShowsStatisticsAndTakesABet() {
        MainActivity main = openRoom();
        // Up to the next room, an anchor's room (the first one is a series room, which has no statistics).
        shown(main, HomeFragment.class).getVpContent().setCurrentItem(1);
        LoginSteps.run(1500);
        // The second room must have live mode 1 before its statistics are read.
        assertEquals(1, shown(main, AnchorBetDialog.class).room.getLiveMode());
        tap(shown(main, LiveFragment.class).getView().findViewById(R.id.iv_fullscreen));
        LoginSteps.run(300);
        // The full-screen button must turn the activity to landscape before FullScreenFragment's
        // bet button is used.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        AnchorBetDialog bets = openPredictions(main, shown(main, FullScreenFragment.class));

        tap(bets.getRootView().findViewById(R.id.iv_data));
        LoginSteps.run(1000);
        View data = shown(main, AnchorDataDialog.class).getRootView();
        RecyclerView stats = data.findViewById(R.id.rv_list);
        // Row 0 of the statistics list shows exactly one text, the first group's name.
        assertEquals("[本局胜方]", texts(stats.getChildAt(0)).toString());
        List<String> sub = texts(data.findViewById(R.id.rv_sub));
        assertEquals("预言选项", sub.get(0));
        assertTrue(sub.toString(), sub.contains("最高连开"));
        // Picking the second prediction shows its breakdown.
        BetStatistic.ItemInfoBean left = Backend.await(LiveRepository.getInstance()
                .getBetHistoryStatistic(bets.room.getRoomId())).values().get(0).get(1).getItemInfo().get(0);
        tap(stats.getChildAt(1));
        assertEquals(left.getValue() + "\n" + left.getWinRate() + "%(" + left.getWinCount() + "/" + left.getTotalCount() + ")",
                text(((RecyclerView) data.findViewById(R.id.rv_sub)).getChildAt(0), R.id.tv_left));
        tap(data.findViewById(R.id.iv_back));

        // The first-blood prediction, whose top stake is below the balance.
        double balance = LoginSteps.profile().getAvailableCoin();
        RecyclerView rows = bets.getRootView().findViewById(R.id.rv_list);
        int row = 0;
        // The first-blood row is found by name, because its position in the list is not fixed.
        while (!text(rows.getChildAt(row), R.id.tv_name).equals("一血归属")) {
            row++;
        }
        tap(grid(bets, row).getChildAt(1));
        LoginSteps.run(1000);
        View pay = shown(main, BetPayDialog.class).getRootView();
        EditText amount = pay.findViewById(R.id.et_amount);
        // In landscape, the pay dialog's field cannot take focus, and a tap on it opens
        // BetPayLandDialog to type in instead.
        assertFalse(amount.isFocusable());
        tap(amount);
        LoginSteps.run(500);
        BetPayLandDialog landDialog = shown(main, BetPayLandDialog.class);
        View land = landDialog.getRootView();
        EditText landAmount = land.findViewById(R.id.et_amount);
        int max = landDialog.betLimit.getMaxBet();
        // maxBet must be below the balance, so here the cap comes from the group's limit and not
        // from the balance.
        assertTrue(max < balance);
        // With a maxBet of 100, 101 is typed, refused with a toast, and the field falls back to
        // 100.
        type(landAmount, String.valueOf(max + 1));
        tap(land.findViewById(R.id.tv_sure));
        expectToast("超过最大预言额度");
        assertEquals(String.valueOf(max), landAmount.getText().toString());
        type(landAmount, "23");
        // What is typed in the landscape field is copied into the pay dialog's field.
        assertEquals("23", amount.getText().toString());
        tap(land.findViewById(R.id.tv_sure));
        expectToast("预言成功");
        // Exactly 23 is taken off the server balance.
        assertEquals(balance - 23, LoginSteps.profile().getAvailableCoin(), 0.001);
    }

    /** The room's prediction list (each room page opens its own). */
    private static AnchorBetDialog bets(MainActivity main, long roomId) {
        for (Fragment f : shown(main, HomeFragment.class).getChildFragmentManager().getFragments()) {
            // Only HomeFragment's child fragments are searched, and isResumed skips the lists of
            // pages that are not shown.
            if (f instanceof AnchorBetDialog && f.isResumed() && ((AnchorBetDialog) f).room.getRoomId() == roomId) {
                return (AnchorBetDialog) f;
            }
        }
        throw new AssertionError("no prediction list of room " + roomId);
    }

    @Test
    public void statisticsOfARoomWithoutSettledRoundsSaySo() {
        MainActivity main = openRoom();
        // The card room is on its first round.
        assertTrue(Backend.await(LiveRepository.getInstance().getBetHistoryStatistic(1002)).values().get(0).isEmpty());
        main.getRoom(1002);
        LoginSteps.run(1500);
        tap(shown(main, LiveFragment.class).getView().findViewById(R.id.iv_bet));
        LoginSteps.run(1500);
        tap(bets(main, 1002).getRootView().findViewById(R.id.iv_data));
        LoginSteps.run(1000);
        // The dialog shows only its title and the empty message, and no rows.
        assertEquals("[预言统计, 暂无数据]", texts(shown(main, AnchorDataDialog.class).getRootView()).toString());
    }
}
