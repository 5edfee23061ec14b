/*
 * Hosts the drawer's tab strip and pager: three fixed pages (recommend, prophecy, schedule)
 * followed by one page per game category fetched from LiveRepository. initViewAndData starts the
 * fetch, and initPager builds the adapter once from the result, or from the fixed pages alone if
 * the fetch fails, then rewrites the static navTitle to match. Page-position events that arrive
 * before the pages exist are held in pendingPosition and applied once the pager is built. A search
 * overlay in fl_search holds a SearchFragment that is created on first open and reset after that.
 */
package com.pridatra.app.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseFragment;
import com.pridatra.app.entity.IdNameBean;
import com.pridatra.app.event.DrawerEvent;
import com.pridatra.app.event.MorePositionEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.ui.adapter.BasePositionFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 左侧滑：推荐 / 预言 / 赛程 / 各游戏分类，顶部搜索入口。
 * navTitle is parallel to the pages, so a room's game name finds its tab (LiveFragment); the
 * schedule page is at index 2, which is the position SerTabFragment listens for.
 */
public class MoreFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;

    /**
     * Holds only the three fixed titles until initPager replaces it with the full list, in the
     * same order as fragments.
     */
    public static String[] navTitle = new String[]{"推荐", "预言", "赛程"};

    /**
     * Index equals pager position, so selectPage and refreshPage can index it directly; it stays
     * empty until initPager, which makes every position out of range before then.
     */
    List<RefreshFragment> fragments = new ArrayList<>();
    SearchFragment searchFragment;
    /**
     * tabsLoading stops a second request while one is in flight; tabsLoaded stops a second pager
     * build.
     */
    boolean tabsLoaded = false;
    boolean tabsLoading = false;
    /**
     * -1 means no position is waiting.
     */
    int pendingPosition = -1;
    /**
     * Kept so that a height set before the view exists is still applied in initViewAndData.
     */
    int notchHeight = 0;

    public static MoreFragment newInstance() {
        Bundle args = new Bundle();
        MoreFragment fragment = new MoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_more;
    }

    @Override
    public void initViewAndData() {
        if (notchHeight > 0) {
            getView().setPadding(0, notchHeight, 0, 0);
        }
        getGameTabs();
    }

    /**
     * The pager is built once, after the game categories arrive (or fail: then the three fixed
     * pages only), so FragmentPagerAdapter never meets two fragment sets.
     */
    private void getGameTabs() {
        // Both the first view setup and refreshData reach here, so this guard keeps the category
        // request to one at a time.
        if (tabsLoading || tabsLoaded) {
            return;
        }
        tabsLoading = true;
        LiveRepository.getInstance().getRecommendGameList()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<List<IdNameBean>>() {
                    @Override
                    public void onSuccess(List<IdNameBean> result) {
                        initPager(result);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure an empty list still yields the three fixed pages.
                        initPager(new ArrayList<IdNameBean>());
                    }

                    @Override
                    public void onFinish() {
                        // Clearing the flag lets a later refreshData request the categories again
                        // if the pager was not built.
                        tabsLoading = false;
                    }
                });
    }

    private void initPager(List<IdNameBean> games) {
        // vpContent is null after the views are unbound; tabsLoaded then stays false, so a later
        // getGameTabs call can retry.
        if (vpContent == null || tabsLoaded) {
            return;
        }
        List<String> titles = new ArrayList<>();
        List<Integer> itemIds = new ArrayList<>();
        fragments = new ArrayList<>();
        titles.add("推荐");
        fragments.add(GameListFragment.newInstance(-1));
        titles.add("预言");
        fragments.add(GameListFragment.newInstance(-2));
        titles.add("赛程");
        fragments.add(SerTabFragment.newInstance());
        if (games != null) {
            for (IdNameBean game : games) {
                titles.add(game.getName());
                fragments.add(GameListFragment.newInstance(game.getId()));
            }
        }
        // One id per page, equal to its position; with two games the ids are [0, 1, 2, 3, 4].
        for (int i = 0; i < fragments.size(); i++) {
            itemIds.add(i);
        }
        // Replaced only after fragments is complete, so titles and pages stay the same length and
        // order.
        navTitle = titles.toArray(new String[0]);
        vpContent.setAdapter(new BasePositionFragmentPagerAdapter(getChildFragmentManager(), fragments, itemIds));
        tabLayout.setViewPager(vpContent, navTitle);
        tabsLoaded = true;
        // Only the position was stored, so the deferred page is selected without a refresh.
        if (pendingPosition >= 0) {
            selectPage(pendingPosition, false);
            pendingPosition = -1;
        }
    }

    private void selectPage(int position, boolean refresh) {
        // Drops out-of-range positions from events, including every position before the pager
        // exists.
        if (position < 0 || position >= fragments.size()) {
            return;
        }
        vpContent.setCurrentItem(position, false);
        if (refresh) {
            refreshPage(position);
        }
    }

    private void refreshPage(int position) {
        RefreshFragment fragment = fragments.get(position);
        // A page the adapter has not attached yet, or whose view is gone, is skipped.
        if (fragment.isAdded() && fragment.getView() != null) {
            fragment.refreshData();
        }
    }

    /**
     * Called when the drawer opens.
     */
    public void refreshData() {
        // If the drawer opens before the categories have loaded, this retries the fetch instead of
        // refreshing a page.
        if (!tabsLoaded) {
            getGameTabs();
            return;
        }
        refreshPage(vpContent.getCurrentItem());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMorePositionEvent(MorePositionEvent event) {
        if (!tabsLoaded) {
            // A later event overwrites an earlier one, so only the most recent position is
            // applied.
            pendingPosition = event.getPosition();
            return;
        }
        selectPage(event.getPosition(), event.isRefresh());
    }

    public void setNotchHeight(int height) {
        notchHeight = height;
        // Without a view, the stored value is applied in initViewAndData instead.
        if (getView() != null) {
            getView().setPadding(0, height, 0, 0);
        }
    }

    @OnClick({R.id.tv_search, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                openSearch();
                break;
            case R.id.iv_back:
                // Posts the same DrawerEvent (false, Gravity.START) that SearchFragment posts
                // before it opens a room.
                EventBus.getDefault().post(new DrawerEvent(false, Gravity.START));
                break;
        }
    }

    private void openSearch() {
        flSearch.setVisibility(View.VISIBLE);
        // The first open adds the panel with commitNow so it is attached at once, even after state
        // has been saved; later opens reuse it and only reset it.
        if (searchFragment == null) {
            searchFragment = new SearchFragment();
            getChildFragmentManager().beginTransaction().add(R.id.fl_search, searchFragment).commitNowAllowingStateLoss();
        } else {
            searchFragment.reset();
        }
    }

    /**
     * Hides the search page and clears it, so it opens in its default state next time.
     */
    public void closeSearch() {
        // The view may already be unbound when this is called from outside.
        if (flSearch == null) {
            return;
        }
        flSearch.setVisibility(View.GONE);
        // reset itself also returns early when its views are not bound.
        if (searchFragment != null && searchFragment.isAdded()) {
            searchFragment.reset();
        }
    }
}
