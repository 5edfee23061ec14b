/*
 * Robolectric tests of the left drawer that opens from a room's "more" entry in MainActivity. They
 * cover category tabs, banners, the match schedule with its league filter and pinned league
 * header, and search, each ending with a tapped room opening in the live area. openDrawer runs
 * before each test and opens the main screen. It sets LiveUi.screen so that pass() draws frames,
 * taps lin_more, then waits for the drawer and its category tabs. tearDown clears screen and
 * closes all screens. Helpers find the visible pager page, join a list's texts into one string,
 * move the banner to a titled page, and read the sticky header decoration's private fields by
 * reflection.
 */
package com.pridatra.app;

import static com.pridatra.app.LiveUi.awaitPassing;
import static com.pridatra.app.LiveUi.room;
import static com.pridatra.app.LiveUi.tap;
import static com.pridatra.app.UiSteps.text;
import static com.pridatra.app.UiSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.pridatra.app.entity.BannerItem;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.common.InnerWebActivity;
import com.pridatra.app.ui.fragment.GameListFragment;
import com.pridatra.app.ui.fragment.MoreFragment;
import com.pridatra.app.ui.fragment.SearchFragment;
import com.pridatra.app.ui.fragment.SerListFragment;
import com.pridatra.app.ui.fragment.SerTabFragment;
import com.pridatra.app.view.sticky.StickyItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.holder.BannerImageHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The left drawer — room categories, match schedules with the league filter, search —
 * and opening a room from it in the live area.
 */
@RunWith(RobolectricTestRunner.class)
public class LeftDrawerTest {

    /**
     * Set anew in openDrawer before each test.
     */
    MainActivity main;
    DrawerLayout drawer;
    /**
     * Root view of the MoreFragment placed in fl_left, the drawer's content.
     */
    View more;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void openDrawer() {
        SPUtil.getInstance().setBoolean("isFirst", false);
        main = UiSteps.open(MainActivity.class);
        drawer = main.findViewById(R.id.drawer_layout);
        // Without a screen, pass() draws no frames, and the drawer, whose slide moves on while
        // drawing, would not reach the open state.
        LiveUi.screen = main.getWindow().getDecorView();
        // "More live" in the room opens the left drawer.
        tap(room(main).getView().findViewById(R.id.lin_more));
        // awaitPassing rather than await: the open state needs the clock to move and frames to be
        // drawn.
        awaitPassing("the drawer", () -> drawer.isDrawerOpen(Gravity.START));
        more = main.getSupportFragmentManager().findFragmentById(R.id.fl_left).getView();
        // More than three tabs must be present, so the tests that pick tabs by title can find
        // them.
        awaitPassing("the category tabs", () -> ((SlidingTabLayout) more.findViewById(R.id.tab_layout)).getTabCount() > 3);
    }

    @After
    public void tearDown() {
        LiveUi.screen = null;
        UiSteps.closeAll();
    }

    /** The page of the pager that the user sees. */
    private static <T extends Fragment> T page(FragmentManager fm, Class<T> type) {
        // A pager keeps neighbouring pages created and resumed, so the user-visible hint is what
        // picks the shown one. The first match in fragment order is returned, and the method
        // throws when none is shown.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getUserVisibleHint() && f.isResumed()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static String rows(RecyclerView list) {
        // Joins every text shown in the list with "|". For example, history rows "卡牌" and "没有这个主播"
        // give "卡牌|没有这个主播", so one string checks both content and order.
        return String.join("|", texts(list));
    }

    private void assertRoomOpened(String anchor) {
        // The drawer must close first; then the current room page must show the anchor's nickname.
        awaitPassing("the drawer closed", () -> !drawer.isDrawerOpen(Gravity.START));
        awaitPassing("room " + anchor, () -> text(room(main).getView(), R.id.tv_nickname).equals(anchor));
    }

    @Test
    public void aCategoryListsOnlyItsRoomsAndATappedRoomOpensInTheLiveArea() {
        SlidingTabLayout tabs = more.findViewById(R.id.tab_layout);
        assertEquals("推荐", tabs.getTitleView(0).getText().toString());
        MoreFragment moreFragment = (MoreFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_left);
        // The ended basketball room has no tab: only games with rooms on air are listed.
        assertFalse(Arrays.asList(MoreFragment.navTitle).contains("篮球"));

        LiveUi.tab(tabs, "卡牌竞技");
        awaitPassing("the card game rooms", () -> rows(list(moreFragment)).contains("卡牌老师"));
        String cards = rows(list(moreFragment));
        // The card category's rows hold neither of the other two anchors, so the list is narrowed
        // to that category.
        assertFalse(cards, cards.contains("主播一号") || cards.contains("足球解说"));

        LiveUi.tab(tabs, "推荐");
        awaitPassing("all rooms", () -> rows(list(moreFragment)).contains("足球解说"));
        LiveUi.tapRow(list(moreFragment), "足球解说");
        assertRoomOpened("足球解说");
        // The live area now pages through the category the room came from.
        assertTrue(LiveUi.home(main).isNotMainMode());
    }

    private RecyclerView list(MoreFragment moreFragment) {
        // Looked up again on every call, because switching tabs shows a different GameListFragment
        // page.
        return page(moreFragment.getChildFragmentManager(), GameListFragment.class).getView().findViewById(R.id.rv_list);
    }

    /** The drawer's banner swiped to the one with the title: its page, once its picture is shown. */
    private static View banner(Banner<?, ?> banner, String title) {
        // ViewPager2's first child is its inner RecyclerView, which holds the banner's page
        // holders.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // A one-element array lets the lambda pass the found page out, since captured locals must
        // be effectively final.
        View[] shown = new View[1];
        awaitPassing(title + " with its picture", () -> {
            BannerImageHolder page = (BannerImageHolder) pages.findViewHolderForAdapterPosition(banner.getCurrentItem());
            // The holder for the current item may not be laid out yet, so this returns false and
            // awaitPassing retries after pass(40).
            if (page == null) {
                return false;
            }
            // getRealData maps the looped position to its banner item. On a title mismatch the
            // banner jumps between 1 and 2 and tries again until the title matches.
            if (!title.equals(((BannerItem) banner.getAdapter().getRealData(banner.getCurrentItem())).getTitle())) {
                // The two banners are pages 1 and 2 (the loop adds one at each end).
                banner.setCurrentItem(banner.getCurrentItem() == 1 ? 2 : 1, false);
                return false;
            }
            shown[0] = page.itemView;
            // The page is only returned once its picture has loaded, so the tap lands on a banner
            // that is fully shown.
            return page.imageView.getDrawable() != null;
        });
        return shown[0];
    }

    @Test
    public void aBannerShowsItsPictureAndATapOpensItsPageOrDrawerTab() {
        LoginSteps.password("13800000001", "abc12345");
        MoreFragment moreFragment = (MoreFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_left);
        Banner<?, ?> banner = page(moreFragment.getChildFragmentManager(), GameListFragment.class).getView().findViewById(R.id.banner);
        // Clears earlier start requests, so nextStarted returns the InnerWebActivity this banner
        // starts.
        UiSteps.clearStarted();
        tap(banner(banner, "新人福利"));
        assertEquals("http://www.h5host.example/h5-recharge", UiSteps.nextStarted(InnerWebActivity.class).getStringExtra("url"));

        tap(banner(banner, "联赛开战"));
        // The second banner selects drawer tab index 2 instead of starting a screen, and the
        // drawer stays open.
        awaitPassing("the schedule tab", () -> ((SlidingTabLayout) more.findViewById(R.id.tab_layout)).getCurrentTab() == 2);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    /** A field of the schedule's pinned league header, after a frame of the list is drawn. */
    private static Object pinned(RecyclerView list, String field) throws ReflectiveOperationException {
        // Draws the list once to an off-screen bitmap, so the decoration updates its pinned header
        // for the current scroll before a field is read. The decoration is taken as the list's
        // first item decoration.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        Field value = StickyItemDecoration.class.getDeclaredField(field);
        value.setAccessible(true);
        return value.get(list.getItemDecorationAt(0));
    }

    @Test
    public void theLeagueFilterNarrowsTheSchedule() throws ReflectiveOperationException {
        LiveUi.tab(more.findViewById(R.id.tab_layout), "赛程");
        SerTabFragment schedules = UiSteps.find(main, SerTabFragment.class);
        awaitPassing("the schedule tabs", () -> schedules.getView() != null
                && ((SlidingTabLayout) schedules.getView().findViewById(R.id.tab_layout)).getTabCount() == 3);
        View tab = schedules.getView();
        RecyclerView list = page(schedules.getChildFragmentManager(), SerListFragment.class).getView().findViewById(R.id.rv_list);
        // Before any filtering, rows from both leagues are shown.
        awaitPassing("the e-sports schedule", () -> rows(list).contains("东城") && rows(list).contains("A队"));
        // A match shows the number of games it is played over.
        assertTrue(rows(list), rows(list).contains("BO3") && rows(list).contains("BO5"));
        // A league header shows its game's picture instead of the default head.
        Bitmap head = BitmapFactory.decodeResource(main.getResources(), R.drawable.ic_default_head);
        // The centre pixel of the default head is the reference; a loaded game picture must differ
        // from it at that point.
        int headColour = head.getPixel(head.getWidth() / 2, head.getHeight() / 2);
        awaitPassing("a league header's picture", () -> {
            ImageView icon = list.getChildAt(0).findViewById(R.id.mImageView);
            Bitmap shown = icon.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) icon.getDrawable()).getBitmap() : null;
            return shown != null && shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) != headColour;
        });
        // The first header shows its day, as its pinned copy does.
        assertEquals(text((View) pinned(list, "mStickyItemView"), R.id.mTvTime), text(list.getChildAt(0), R.id.mTvTime));
        // The next header, scrolled partly under the pinned one, pushes it up.
        View next = list.getChildAt(2);
        // Scrolls so the next header's top sits at half its height. For example, top 300 and
        // height 100 scroll by 250, leaving its top at 50. The following assertion then requires
        // mStickyItemViewMarginTop to equal the pinned height minus that top: 100 − 50 = 50.
        list.scrollBy(0, next.getTop() - next.getHeight() / 2);
        View pinned = (View) pinned(list, "mStickyItemView");
        assertEquals("城市杯", text(pinned, R.id.mTvName));
        assertEquals(next.getTop(), pinned.getHeight() - (int) pinned(list, "mStickyItemViewMarginTop"));
        // Returns to the top, so the next pinned-header checks start from the first row.
        list.scrollToPosition(0);

        // Open the filter, pick one league, confirm: only its matches stay.
        tap(tab.findViewById(R.id.mLinFilter));
        // The league list is the rv_list inside the filter panel mLinContent, not the schedule's
        // list.
        RecyclerView leagues = tab.findViewById(R.id.mLinContent).findViewById(R.id.rv_list);
        awaitPassing("the leagues", () -> rows(leagues).contains("城市杯"));
        // Group names and leagues appear in this exact order, so the order is part of the check.
        assertEquals("热门推荐|春季联赛|其他赛事|城市杯", rows(leagues));
        LiveUi.tapRow(leagues, "城市杯");
        tap(tab.findViewById(R.id.tv_sure));
        awaitPassing("the filtered schedule", () -> !rows(list).contains("A队"));
        assertTrue(rows(list), rows(list).contains("东城"));
        // Confirming also hides the filter panel.
        assertEquals(View.GONE, tab.findViewById(R.id.mLinContent).getVisibility());

        // Select all, then cancel; each league picked by hand checks select-all again.
        tap(tab.findViewById(R.id.mLinFilter));
        awaitPassing("the leagues", () -> rows(leagues).contains("城市杯"));
        tap(tab.findViewById(R.id.tv_all_select));
        assertTrue(tab.findViewById(R.id.iv_check).isSelected());
        // Cancel clears every pick, which also unchecks select-all.
        tap(tab.findViewById(R.id.tv_cancel));
        assertFalse(tab.findViewById(R.id.iv_check).isSelected());
        LiveUi.tapRow(leagues, "春季联赛");
        LiveUi.tapRow(leagues, "城市杯");
        assertTrue(tab.findViewById(R.id.iv_check).isSelected());
        // Cancel and confirm with nothing picked: the whole schedule again.
        tap(tab.findViewById(R.id.tv_cancel));
        // Confirming with nothing picked brings back the unfiltered schedule.
        tap(tab.findViewById(R.id.tv_sure));
        awaitPassing("the whole schedule", () -> rows(list).contains("A队") && rows(list).contains("东城"));

        // Only the spring league: the pinned header follows the new first row.
        assertEquals("城市杯", text((View) pinned(list, "mStickyItemView"), R.id.mTvName));
        tap(tab.findViewById(R.id.mLinFilter));
        awaitPassing("the leagues", () -> rows(leagues).contains("春季联赛"));
        LiveUi.tapRow(leagues, "春季联赛");
        tap(tab.findViewById(R.id.tv_sure));
        awaitPassing("the spring league's schedule", () -> !rows(list).contains("东城"));
        // After filtering, the pinned header follows the new first row's league.
        assertEquals("春季联赛", text((View) pinned(list, "mStickyItemView"), R.id.mTvName));

        // A live match opens its room.
        LiveUi.tab(tab.findViewById(R.id.tab_layout), "足球");
        // Fetched again, because the football tab shows a different SerListFragment page with its
        // own list.
        RecyclerView football = page(schedules.getChildFragmentManager(), SerListFragment.class).getView().findViewById(R.id.rv_list);
        awaitPassing("the football schedule", () -> rows(football).contains("红星"));
        LiveUi.tapRow(football, "红星");
        assertRoomOpened("足球解说");
    }

    @Test
    public void searchFindsARoomByNameAndRemembersTheSearch() {
        tap(more.findViewById(R.id.tv_search));
        SearchFragment search = UiSteps.find(main, SearchFragment.class);
        View page = search.getView();
        EditText box = page.findViewById(R.id.et_search);
        RecyclerView list = page.findViewById(R.id.rv_list);

        box.setText("没有这个主播");
        // Sending IME_ACTION_SEARCH runs the search as the keyboard's search key does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty result is shown as a placeholder row, so rows() finds its text.
        awaitPassing("no result", () -> rows(list).contains("未找到相关直播间"));

        box.setText("卡牌");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitPassing("the found room", () -> rows(list).contains("卡牌老师"));
        assertFalse(rows(list).contains("主播一号"));

        // Cancel closes the search; opened again it lists the recent searches, newest first.
        tap(page.findViewById(R.id.tv_cancel));
        assertEquals(View.GONE, more.findViewById(R.id.fl_search).getVisibility());
        tap(more.findViewById(R.id.tv_search));
        // Reopened, the search lists its history newest first, including the query that found
        // nothing.
        assertEquals("卡牌|没有这个主播", rows(list));
        // Reads the history saved under "search_history", checking that it persists in the same
        // order as the list.
        List<String> saved = SPUtil.getInstance().getEntites("search_history",
                new TypeToken<ArrayList<String>>() {
                }.getType());
        assertEquals(Arrays.asList("卡牌", "没有这个主播"), saved);

        // Remove one; tap the other to search again, then open the room found.
        tap(list.getChildAt(1).findViewById(R.id.iv_close));
        assertEquals("卡牌", rows(list));
        LiveUi.tapRow(list, "卡牌");
        // Tapping a history row copies its text into the box before searching again.
        assertEquals("卡牌", box.getText().toString());
        awaitPassing("the found room", () -> rows(list).contains("卡牌老师"));
        LiveUi.tapRow(list, "卡牌老师");
        assertRoomOpened("卡牌老师");
        // Once the room opens, the search panel is hidden as well.
        assertEquals(View.GONE, more.findViewById(R.id.fl_search).getVisibility());
    }
}
