/*
 * Hosts the three sport schedule pages (e-sports, football, basketball) in a ViewPager bound to a
 * sliding tab strip, together with a collapsible league filter panel. The tabs are built once by
 * initTabs from onResume; each page is a SerListFragment, and gameCategoriesIds maps the current
 * tab index to the category used for filter requests. Opening the panel loads its rows with
 * getSerFilter, keeping earlier checks when the page is unchanged; confirming passes the selected
 * league string to the current page through setIdsRefreash, which reloads it. curposition records
 * the last selected page and decides whether those checks carry over.
 */
package com.pridatra.app.ui.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pridatra.app.R;
import com.pridatra.app.entity.SerFilterInfo;
import com.pridatra.app.entity.SerFilterItem;
import com.pridatra.app.event.DrawerEvent;
import com.pridatra.app.event.MorePositionEvent;
import com.pridatra.app.event.MoreRefresh;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.ui.adapter.BasePositionFragmentPagerAdapter;
import com.pridatra.app.ui.adapter.SerFilterAdapter;
import com.pridatra.app.view.EmptyView;
import com.pridatra.app.view.SideBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SerTabFragment extends RefreshFragment {

    @BindView(R.id.lin_more)
    LinearLayout linMore;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.vp_content)
    ViewPager vpContent;
    //联赛筛选列表
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_check)
    ImageView iv_check;


    @BindView(R.id.mLinContent)
    LinearLayout mLinContent;

    /**
     * Tab titles in page order; static, so every instance shares them, and initTabs rewrites them.
     */
    public static String[] navTitle = new String[]{"电竞", "足球", "篮球"};
    /**
     * Static list 1, 2, 3 handed to the pager adapter together with the pages; initTabs rebuilds
     * it.
     */
    public static List<Integer> ids = new ArrayList<>();
    /**
     * Filter category per tab index: 0 → 1, 1 → 101, 2 → 102, the same values each page is created
     * with in initTabs.
     */
    public static int[] gameCategoriesIds = new int[]{1, 101, 102};

    /**
     * Rows of the filter panel: group headers (type 1), each followed by its leagues. getSerFilter
     * rebuilds it and setClearFilter empties it.
     */
    List<SerFilterItem> filterItems = new ArrayList<>();
    SerFilterAdapter filterAdapter;

    BasePositionFragmentPagerAdapter pagerAdapter;

    /**
     * Pages in tab order. Entries are cast to SerListFragment when clicked, swiped or refreshed,
     * so only that type may be added.
     */
    ArrayList<RefreshFragment> fragments = new ArrayList<>();
    @BindView(R.id.mImgfilter)
    ImageView mImgfilter;

    @BindView(R.id.text_dialog)
    TextView mTextDialog;
    @BindView(R.id.sidebar)
    SideBar mSideBar;

    @BindView(R.id.mTvSerFilter)
    TextView mTvSerFilter;

    @Override
    public int getLayout() {
        return R.layout.fragment_sertab;
    }

    public static SerTabFragment newInstance() {
        return new SerTabFragment();
    }

    /**
     * Only recolors the filter label and swaps its icon; no page's ids are touched.
     */
    private void setFilterStatus(boolean filtered) {
        if (filtered) {
            mTvSerFilter.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
            mImgfilter.setImageResource(R.drawable.ic_filter_ff);
        } else {
            mTvSerFilter.setTextColor(ColorUtils.getColor(R.color.color_333333));
            mImgfilter.setImageResource(R.drawable.ic_filter);
        }

    }


    /**
     * Empties the rows and the adapter's selection set together so the panel and adapter agree.
     */
    private void setClearFilter() {
        filterItems.clear();
        filterAdapter.clearSet();
        filterAdapter.notifyDataSetChanged();

    }


    /**
     * Bolds the title at position and unbolds every other one through fake bold on the text paint.
     */
    private void updateTabView(int position) {
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TextView titleView = tabLayout.getTitleView(i);
            if (i == position) {
                titleView.getPaint().setFakeBoldText(true);
            } else {
                titleView.getPaint().setFakeBoldText(false);
            }
        }
    }

    /**
     * Variant run once from initSlidingTab: it also shows the ic_new_b icon on every tab except
     * index 0.
     */
    private void setupdateTabView(int position) {
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TextView titleView = tabLayout.getTitleView(i);
            if (i != 0) {
                ImageView iconView = tabLayout.getIconView(i);
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.ic_new_b);
            }

            if (i == position) {
                titleView.getPaint().setFakeBoldText(true);
            } else {
                titleView.getPaint().setFakeBoldText(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void moreRefresh(DrawerEvent event) {
        // A start-side drawer event only resets the label here; SerListFragment handles the same
        // event by clearing its own ids and reloading.
        if (event.getGravity() == Gravity.START) {
            setFilterStatus(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMorePositionEvent(MorePositionEvent event) {
        // Only events for position 2 apply. setCurrentItem fires onPageSelected when the page
        // changes, which then sets the label from that page's ids and overrides the reset done
        // here.
        if (event.getPosition() == 2) {
            setFilterStatus(false);
            vpContent.setCurrentItem(event.getInnerPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void moreRefresh(MoreRefresh event) {
    }

    @OnClick({R.id.mLinFilter, R.id.iv_check, R.id.tv_all_select, R.id.tv_cancel, R.id.tv_sure

    })
    public void onViewClicked(View v) {
        switch (v.getId()) {
            //展开/收起筛选条件
            case R.id.mLinFilter:
                // Showing the panel runs the slide-in animation and then loads filters; hiding it
                // makes no request.
                if (mLinContent.getVisibility() == View.GONE) {
                    mLinContent.setVisibility(View.VISIBLE);
                    Animation mAnimationIn = AnimationUtils.loadAnimation(getContext(), R.anim.anim_topin);
                    mAnimationIn.setDuration(300);
                    mAnimationIn.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            int currentTab = tabLayout.getCurrentTab();

                            // Same page as last time: only the adapter's selection set is cleared
                            // and the rows keep their checked flags, so getSerFilter can restore
                            // them. Different page: rows, selection and all-select are reset.
                            if (curposition == currentTab) {
                                filterAdapter.clearSet();
                            } else {
                                iv_check.setSelected(false);
                                setClearFilter();
                            }

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            // The request runs after the slide-in ends; the current tab index
                            // picks the category from gameCategoriesIds.
                            getSerFilter(gameCategoriesIds[tabLayout.getCurrentTab()]);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mLinContent.startAnimation(mAnimationIn);

                } else {
                    mLinContent.setVisibility(View.GONE);
                }
                break;

            //全选
            case R.id.iv_check:
            case R.id.tv_all_select:
                // All-select marks every row, headers included, and registers all of them with the
                // adapter.
                for (SerFilterItem serFilterItem : filterItems) {
                    serFilterItem.setChecked(true);
                }
                iv_check.setSelected(true);
                filterAdapter.addSet(filterItems);
                filterAdapter.notifyDataSetChanged();

                break;
            //取消
            case R.id.tv_cancel:

                // Cancel unmarks every row and empties the adapter's selection set.
                for (SerFilterItem serFilterItem : filterItems) {
                    serFilterItem.setChecked(false);
                }
                iv_check.setSelected(false);
                filterAdapter.clearSet();
                filterAdapter.notifyDataSetChanged();

                break;
            //确定过滤联赛列表
            case R.id.tv_sure:
                //没有默认为空
                if (TextUtils.isEmpty(filterAdapter.getLeagueList())) {
                    // An empty selection clears the label and hides the panel. Both branches pass
                    // the league string to the current page, which reloads; SerListFragment treats
                    // an empty string as no filter.
                    setFilterStatus(false);
                    mLinContent.setVisibility(View.GONE);
                    ((SerListFragment) fragments.get(tabLayout.getCurrentTab())).setIdsRefreash(filterAdapter.getLeagueList());
                } else {
                    ((SerListFragment) fragments.get(tabLayout.getCurrentTab())).setIdsRefreash(filterAdapter.getLeagueList());
                    mLinContent.setVisibility(View.GONE);
                    setFilterStatus(true);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void initViewAndData() {

        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setItemViewCacheSize(10);

        // The adapter's callbacks keep the all-select box in step: onFill selects it, unFill
        // clears it.
        filterAdapter = new SerFilterAdapter(filterItems, this, new SerFilterAdapter.FillEmptyListener() {
            @Override
            public void onFill() {
                iv_check.setSelected(true);
            }

            @Override
            public void unFill() {


                iv_check.setSelected(false);
            }
        });

        filterAdapter.setEmptyView(new EmptyView(getContext()));

        // Only the filter panel is set up here; the pager and tabs are built later from onResume.
        rvList.setAdapter(filterAdapter);


    }

    /**
     * The tabs are built only once per instance. onResume calls initTabs every time,
     * and later calls return immediately.
     */
    boolean tabsBuilt = false;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();


        // vpContent is null until views are bound, so initTabs waits for that; its tabsBuilt guard
        // turns later resumes into no-ops.
        if (vpContent != null) {
            initTabs("预言");
        }
    }

    /**
     * Ignores position and uses the tab strip's current tab; null ids make that page reload
     * unfiltered.
     */
    private void setidsNull(int position) {
        ((SerListFragment) fragments.get(tabLayout.getCurrentTab())).setIdsRefreash(null);
    }

    /**
     * 刷新
     */
    public void refreshData() {

        // Hides the panel, returns to the last selected page, then resets the label, the filter
        // rows and that page's ids, which reloads it unfiltered.
        mLinContent.setVisibility(View.GONE);
        vpContent.setCurrentItem(curposition);

        setFilterStatus(false);
        setClearFilter();
        setidsNull(curposition);


    }

    @Override
    public void onStop() {
        super.onStop();

    }

    public void initTabs(String keyword) {
        if (tabsBuilt) {
            return;
        }
        tabsBuilt = true;


        // Removes earlier page listeners and the old adapter before the new pages and listener are
        // attached.
        vpContent.clearOnPageChangeListeners();
        vpContent.setAdapter(null);

        fragments = new ArrayList<RefreshFragment>();
        fragments.add(SerListFragment.newInstance(1));
        fragments.add(SerListFragment.newInstance(101));
        fragments.add(SerListFragment.newInstance(102));

        ids = new ArrayList<Integer>();
        ids.add(1);
        ids.add(2);
        ids.add(3);

        navTitle[0] = "电竞";
        navTitle[1] = "足球";
        navTitle[2] = "篮球";

        pagerAdapter = new BasePositionFragmentPagerAdapter(getChildFragmentManager(), fragments, ids);
        pagerAdapter.notifyDataSetChanged();
        vpContent.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three pages' views retained, so switching tabs does not rebuild
        // them.
        vpContent.setOffscreenPageLimit(3);
        // The page listener is added before setViewPager binds the tab strip; onPageSelected then
        // keeps the tab, curposition and filter label in step with swipes.
        initViewPager();
        initSlidingTab();
        vpContent.setCurrentItem(0);
        // curposition leaves its initial -1 here, so the first panel opening counts as the same
        // page.
        curposition = 0;
        filterItems.clear();
    }

    private void initViewPager() {
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe clears the filter rows but leaves the page's league ids as they are, and
                // the label shows whether that page is filtered. Only a tab tap also resets the ids.
                mLinContent.setVisibility(View.GONE);
                setFilterStatus(!TextUtils.isEmpty(((SerListFragment) fragments.get(position)).ids));
                //同步tab选中
                tabLayout.setCurrentTab(position);
                curposition = position;

                // Filter rows are cleared on every page change, so getSerFilter finds no earlier
                // checks to restore for the new page.
                setClearFilter();
                updateTabView(position);


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Last selected page index; -1 until initTabs. getSerFilter and the panel animation compare it
     * with the current tab to decide whether checks carry over.
     */
    public int curposition = -1;

    public void initSlidingTab() {

        tabLayout.setViewPager(vpContent, navTitle);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {

                // setCurrentItem fires onPageSelected when the page changes; the steps below then
                // force the label off and clear this page's ids, so a tapped tab always reloads
                // unfiltered.
                vpContent.setCurrentItem(position);

                setFilterStatus(false);
                curposition = position;
                setClearFilter();
                setidsNull(position);
                updateTabView(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Marks page 0 as selected and shows the tab icons once, at setup.
        setupdateTabView(0);
    }


    //刷新筛选列表，获取联赛筛选内容
    public void getSerFilter(int gameId) {

        // Opens a progress dialog that onFinish closes.
        ProgressDialog.start();
        LiveRepository.getInstance().getSeriesFilter(gameId)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<SerFilterInfo>() {
                    @Override
                    public void onError(ApiException ex) {
                        ToastUtils.show(ex.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }

                    @Override
                    public void onSuccess(SerFilterInfo data) {

                        // Starts true and becomes false as soon as any returned league was not
                        // checked before this reload.
                        boolean isCheckall = true;

                        List<SerFilterItem> hotItems = data.getHotFilter();
                        List<SerFilterItem> otherItems = data.getOtherFilter();

                        // League ids checked before this reload, collected only while curposition
                        // matches the current tab; otherwise the set stays empty and no checks are
                        // restored.
                        Set<Object> ids = new HashSet<>();
                        if (curposition == tabLayout.getCurrentTab()) {
                            for (int i = 0; i < filterItems.size(); i++) {
                                SerFilterItem item = filterItems.get(i);
                                if (item.isChecked()) {
                                    ids.add(item.getLeagueId());
                                }
                            }
                        }
                        filterItems.clear();

                        // Each non-empty group gets a header row (type 1) that is always put in
                        // the adapter's set; an empty group adds neither header nor rows.
                        if (hotItems.size() > 0) {
                            SerFilterItem serFilterItem = new SerFilterItem();
                            serFilterItem.setType(1);
                            serFilterItem.setLeagueName("热门推荐");
                            filterAdapter.setItem(true, serFilterItem);

                            if (curposition == tabLayout.getCurrentTab()) {
                                for (int i = 0; i < hotItems.size(); i++) {
                                    SerFilterItem item = hotItems.get(i);
                                    // Restores a previous check and registers the league with the
                                    // adapter; a league not found in the set marks the list as not
                                    // fully checked.
                                    if (ids.contains(item.getLeagueId())) {
                                        item.setChecked(true);
                                        filterAdapter.setItem(true, item);
                                    } else {
                                        isCheckall = false;
                                    }
                                }
                            }
                            filterItems.add(serFilterItem);
                            filterItems.addAll(hotItems);
                        }
                        if (otherItems.size() > 0) {
                            SerFilterItem serFilterItem = new SerFilterItem();
                            serFilterItem.setType(1);
                            serFilterItem.setLeagueName("其他赛事");
                            filterAdapter.setItem(true, serFilterItem);

                            if (curposition == tabLayout.getCurrentTab()) {
                                for (int i = 0; i < otherItems.size(); i++) {
                                    SerFilterItem item = otherItems.get(i);
                                    if (ids.contains(item.getLeagueId())) {
                                        item.setChecked(true);
                                        filterAdapter.setItem(true, item);
                                    } else {
                                        isCheckall = false;
                                    }
                                }
                            }
                            filterItems.add(serFilterItem);
                            filterItems.addAll(otherItems);
                        }

                        // Example: earlier checks {A, B}, hot [A, B], other [C] → C makes
                        // isCheckall false and all-select stays off. With both groups empty it
                        // stays true, so all-select turns on for an empty panel.
                        if (curposition == tabLayout.getCurrentTab()) {
                            if (isCheckall) {
                                filterAdapter.addSet(filterItems);
                                iv_check.setSelected(true);
                            } else {
                                iv_check.setSelected(false);
                            }
                        }
                        filterAdapter.notifyDataSetChanged();

                    }
                });
    }

}
