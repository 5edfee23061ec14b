/*
 * Shows a live room's bet groups as a list with optional category or round tabs. It docks at the
 * bottom in portrait and on the right in landscape. Data reaches it from a 4-second poll
 * (getBetGroup into setUpData) and from push-style calls (addItem, setUpdateState, setUpdateRatio,
 * setUpdateCoin). setUpData, addItem and setUpdateState all pass through getCurrentStage, which
 * regroups the list by status, sorts and trims it, updates the header and rebuilds the tabs. The
 * adapter and layoutManager are created in initViewAndData, and every later update uses them.
 * Tapping an item opens a BetPayDialog; later refreshes keep selectedItem and that dialog in step,
 * closing it once the item is no longer open or locked.
 */
package com.pridatra.app.ui.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.entity.CoinItem;
import com.pridatra.app.entity.LiveBetRatio;
import com.pridatra.app.entity.LiveBetState;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.LogUtil;
import com.pridatra.app.tools.NumberToCH;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.ViewUtils;
import com.pridatra.app.ui.activity.common.InnerWebActivity;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.adapter.AnchorBetAdapter;
import com.pridatra.app.view.EmptyView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The room decides the layout. isSport() switches grouping from stage to category, and
 * getCustomerLiveType() == 2 turns on the series score header, the stage-100 full-match group and
 * the expandable portrait layout.
 */
public class AnchorBetDialog extends BaseDialog {

    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tvExpand)
    TextView tvExpand;
    @BindView(R.id.iv_data)
    ImageView ivData;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.lin_root)
    LinearLayout linRoot;
    @BindView(R.id.iv_trans)
    ImageView ivTrans;
    @BindView(R.id.mViewbg)
    View mViewbg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.mTvAway)
    TextView mTvAway;
    @BindView(R.id.mTvHome)
    TextView mTvHome;
    @BindView(R.id.mTvAwayScore)
    TextView mTvAwayScore;
    @BindView(R.id.mTvHomeScore)
    TextView mTvHomeScore;
    @BindView(R.id.mSerLin)
    LinearLayout mSerLin;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;



    /**
     * Built once in initViewAndData; its existence is also the guard that stops that method from
     * running its setup twice.
     */
    AnchorBetAdapter adapter;
    /**
     * Last stage seen by getCurrentStage; 0 means none recorded yet, so the first real stage is
     * stored without a flash and later changes trigger repeatShake.
     */
    private int myStage = 0;
    /**
     * fullHeight and offset are only set in portrait for live type 2; offset is the spacer height
     * that keeps the visible panel at screenHeight inside a full-height window.
     */
    private int fullHeight = 0;
    private int offset = 0;
    /**
     * Starts true, but initViewAndData sets it to false for the portrait type-2 layout, which
     * opens collapsed.
     */
    boolean expanded = true;
    /**
     * Set for the duration of anim so expand and shrink ignore taps while a height animation is
     * running.
     */
    boolean animating = false;


    /**
     * Animates mView's layout height linearly from `from` to `to` over 200 ms, writing each
     * frame's value into its LayoutParams; expand and shrink use it on the mViewbg spacer.
     */
    private void anim(final int from, final int to, final View mView) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        //设置差值器 -- 只要能更改平滑程度的 都是差值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        //设置监听器
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //获取改变的值.
                int currentValue = (Integer) animation.getAnimatedValue();
                //根据时间因子的变化系数进行设置高度
                ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
                layoutParams.height = currentValue;
                // Reassigning the params is what makes the view re-layout with the new height;
                // changing the field alone would not resize it.
                mView.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(200);
        valueAnimator.start();
    }

    /**
     * Calls getBetGroup every 4 seconds on the main thread, composed with RxUtil.bindToStop; the
     * Disposable is kept so onDismiss can stop the polling.
     */
    private void betGroupManage() {
        refreshDisposable = Observable.interval(4, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtil.<Long>bindToStop(this)).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        getBetGroup();
                    }
                });
    }

    /**
     * Collapses the spacer from offset to 0 so the list grows to the full window height. Example:
     * fullHeight 2000 and screenHeight 1200 give offset 800, so the content grows from 1200 to
     * 2000 px tall.
     */
    private void expand() {
        if (animating) return;
        expanded = true;
        ViewUtils.rotate(ivData, 180, 0);
        anim(offset, 0, mViewbg);
        tvExpand.setText("  ");
    }

    /**
     * Reorders groups in place and returns the stage the adapter treats as current (always -1 for
     * sport rooms). OPEN and LOCK groups go first and SETTLED groups after them. BLOCK groups are
     * parked in closedGroups, and groups with any other status are dropped. Callers must run it
     * after changing groups, because it also rebuilds the tabs and, for non-sport rooms, updates
     * the header.
     */
    private int getCurrentStage() {
        List<BetGroup> openGroups = new ArrayList<>();
        List<BetGroup> settledGroups = new ArrayList<>();
        // BLOCK groups parked by the previous call are merged back first, so a status change since
        // then can move them into the open or settled block.
        groups.addAll(closedGroups);
        closedGroups.clear();
        int currentStage = -1;
        // Sport rooms order by category: open groups by ascending category, settled groups by
        // descending category, with no stage selection.
        if (room.isSport()) {
            for (int i = 0; i < groups.size(); i++) {
                BetGroup group = groups.get(i);
                if (group.getStatus() == Constant.BET_STATUS_OPEN || group.getStatus() == Constant.BET_STATUS_LOCK) {
                    openGroups.add(group);
                }
                // BLOCK groups are removed from the visible list but kept in closedGroups until
                // the next call or until setUpData clears them.
                if (group.getStatus() == Constant.BET_STATUS_BLOCK) {
                    closedGroups.add(group);
                }
                if (group.getStatus() == Constant.BET_STATUS_SETTLED ) {
                    settledGroups.add(group);
                }

            }
            sortListByCategory(openGroups);
            sortListByCategoryDesc(settledGroups);
            groups.clear();
            groups.addAll(openGroups);
            groups.addAll(settledGroups);
            for (ListIterator<BetGroup> iterator = groups.listIterator(); iterator.hasNext(); ) {
                BetGroup next = iterator.next();
                if (next.getStatus() == Constant.BET_STATUS_CANCEL) {
                    iterator.remove();
                }
            }
        } else {
            // The current stage is the smallest stage among active groups; for live type 2 only
            // OPEN and LOCK count, otherwise BLOCK counts too. Example: active stages 4, 2 and 3
            // give 2.
            for (int i = 0; i < groups.size(); i++) {
                BetGroup group = groups.get(i);
                if(room.getCustomerLiveType() == 2) {
                    if (group.getStatus() == Constant.BET_STATUS_OPEN || group.getStatus() == Constant.BET_STATUS_LOCK) {
                        if (currentStage == -1) {
                            currentStage = group.getStage();
                        } else if (currentStage > group.getStage()) {
                            currentStage = group.getStage();
                        }
                    }
                }else {
                    if (group.getStatus() == Constant.BET_STATUS_OPEN || group.getStatus() == Constant.BET_STATUS_LOCK || group.getStatus() == Constant.BET_STATUS_BLOCK) {
                        if (currentStage == -1) {
                            currentStage = group.getStage();
                        } else if (currentStage > group.getStage()) {
                            currentStage = group.getStage();
                        }
                    }
                }
                Log.e("currentState", i + " 000000choosetStage " + currentStage + " state " + group.getStatus() + " getGroupId " + group.getGroupId());

                if (group.getStatus() == Constant.BET_STATUS_OPEN || group.getStatus() == Constant.BET_STATUS_LOCK) {
                    openGroups.add(group);
                }
                if (group.getStatus() == Constant.BET_STATUS_BLOCK) {
                    closedGroups.add(group);
                }
                if (group.getStatus() == Constant.BET_STATUS_SETTLED ) {
                    settledGroups.add(group);
                }
            }
            // Open groups are ordered with the current stage first and settled groups with the
            // latest stage first; see the comparators for the exact rules.
            sortListByStage(openGroups, currentStage);
            sortListByStageSettled(settledGroups, currentStage);
            groups.clear();
            groups.addAll(openGroups);
            groups.addAll(settledGroups);
            //排序后处理
            if(room.getCustomerLiveType() == 2){
                // For live type 2 with nothing open, the highest stage among the parked BLOCK
                // groups becomes the current stage instead of -1.
                if(currentStage == -1) {
                    for (int i = 0; i < closedGroups.size(); i++) {
                        BetGroup group = closedGroups.get(i);
                        if (group.getStage() > currentStage) {
                            currentStage = group.getStage();
                        }
                    }
                }
            }
            Log.e("currentState", "111111choosetStage " + currentStage);
            if(room.getCustomerLiveType() == 2){

            }else {
                // Outside live type 2, only the stage just before the current one stays visible.
                // Example: current stage 3 with groups in stages 1, 2, 3 and 4 gives maxvisible 2,
                // so the second loop removes stage 1. With current stage -1 and non-negative
                // stages, maxvisible stays -1 and nothing is removed.
                int maxvisible = -1;
                for (ListIterator<BetGroup> iterator = groups.listIterator(); iterator.hasNext(); ) {
                    BetGroup p = iterator.next();
                    if (p.getStatus() == Constant.BET_STATUS_CANCEL) {
                        iterator.remove();
                    } else if (p.getStage() < currentStage) {
                        if (maxvisible == -1) {
                            maxvisible = p.getStage();
                        } else if (maxvisible < p.getStage()) {
                            maxvisible = p.getStage();
                        }
                    }
                }
                for (ListIterator<BetGroup> iterator = groups.listIterator(); iterator.hasNext(); ) {
                    BetGroup p = iterator.next();
                    if (p.getStatus() == Constant.BET_STATUS_CANCEL) {
                        iterator.remove();
                    } else if (p.getStage() < maxvisible) {
                        iterator.remove();
                    }
                }
            }
            if (currentStage == -1) {
                setTitle(currentStage);
            } else {
                setTitle(currentStage);
                // A change of current stage after the first one flashes the header through
                // repeatShake.
                if (myStage == 0) {
                    myStage = currentStage;
                } else if (myStage != currentStage) {
                    myStage = currentStage;
                    repeatShake();
                }
            }
        }
        // openGroups.size() is passed because open groups come first in groups, so any index at
        // or past it belongs to a settled group. initTab uses this to grey out those tabs.
        initTab(openGroups.size());
        return currentStage;
    }

    /**
     * Index of the highlighted tab, kept across initTab rebuilds; -1 means none has been chosen
     * yet.
     */
    int selectedTab = -1;


    /**
     * Key that groups bets into one tab: category in sport rooms, stage otherwise; showTitle turns
     * the same key into the tab label.
     */
    private int getGameNum(BetGroup g) {
        return room.isSport() ? g.getCategory() : g.getStage();
    }


    /**
     * One tab's entry: its label, the list index of the first group carrying that label (the
     * scroll target), and whether it is greyed out as settled.
     */
    class ItemPos {
        String title;
        int pos;
        boolean settled;

        ItemPos(String title, int pos, boolean settled) {
            this.title = title;
            this.pos = pos;
            this.settled = settled;
        }

        public String getTitle() {
            return title;
        }

        public int getPos() {
            return pos;
        }

        public boolean isSettled() {
            return settled;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSettled(boolean settled) {
            this.settled = settled;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }
    }

    /**
     * Maps a sport category to its tab label; categories without a case, such as 7 or 10, fall
     * back to the number itself as text.
     */
    public static String getSportTitle(int category) {
        String title = "";
        switch (category) {
            case 1:
                title = "主要";
                break;
            case 2:
                title = "全场";
                break;
            case 3:
                title = "半场";
                break;
            case 4:
                title = "角球";
                break;
            case 5:
                title = "罚牌";
                break;
            case 6:
                title = "区间";
                break;
            case 8:
                title = "选手";
                break;
            case 9:
                title = "加时";
                break;
            case 11:
                title = "小节";
                break;
            default:
                title = "" + category;
                break;
        }
        return title;
    }


    /**
     * All four collections are rebuilt by initTab. itemPositions and tabViews are indexed by tab
     * position, titleFirstPos maps a label to its first list index, gameNumTitles maps a game
     * number to its label, and titleTabIndex maps a label back to its tab.
     */
    List<ItemPos> itemPositions = new ArrayList<>();
    Map<String, Integer> titleFirstPos = new HashMap<>();
    Map<Integer, String> gameNumTitles = new HashMap<>();
    Map<String, Integer> titleTabIndex = new HashMap<>();


    /**
     * Rebuilds the tab strip from the current order of groups and wires two-way sync: tapping a
     * tab scrolls the list to that tab's first group, and scrolling the list highlights the tab of
     * the first visible group. Old tabs, tab listeners and scroll listeners are cleared first, so
     * repeated calls do not stack listeners.
     */
    private void initTab(int openGroupCount) {
        // With no groups the tabs are hidden and the scroll listener is dropped, so onScrolled
        // never indexes an empty list.
        if (groups != null && groups.size() == 0) {
            tabLayout.setVisibility(View.GONE);
            rvList.clearOnScrollListeners();
            return;
        }
        // Non-sport rooms use tabs only for live type 2; other rooms show no tab strip.
        if (!room.isSport() && room.getCustomerLiveType() != 2) {
            tabLayout.setVisibility(View.GONE);
            return;
        }
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.removeAllTabs();
        tabLayout.clearOnTabSelectedListeners();
        rvList.clearOnScrollListeners();
        LayoutInflater layoutInflater = getLayoutInflater();
        tabViews.clear();
        itemPositions.clear();
        titleFirstPos.clear();
        gameNumTitles.clear();
        titleTabIndex.clear();

        // chooseGroups collects each distinct game number once, in list order, and its index
        // becomes the tab index. Example: stages 2, 2, 1, 3 give tabs for 2, 1 and 3.
        Set<Integer> exist = new HashSet<>();
        List<Integer> chooseGroups = new ArrayList<>();
        Set<Integer> closed = new HashSet<>();
        String defaultTitle = "";
        for (int i = 0; i < groups.size(); i++) {
            BetGroup group = groups.get(i);
            if (!exist.contains(getGameNum(group))) {
                exist.add(getGameNum(group));
                chooseGroups.add(getGameNum(group));
                // A game number is marked settled when its first group sits at or past
                // openGroupCount, meaning it has no group in the open block.
                if (i >= openGroupCount) {
                    closed.add(getGameNum(group));
                }
            }
            // titleFirstPos keeps only the first index at which each label appears, so a tab
            // scrolls to the top of its block.
            String title = showTitle(group);
            gameNumTitles.put(getGameNum(group), title);
            if (i == 0) {
                titleFirstPos.put(title, i);
                Log.e("defauttitle" , ""+title);
                defaultTitle = title;
            } else if (!TextUtils.equals(title, showTitle(groups.get(i - 1)))) {
                if(!titleFirstPos.containsKey(title)){
                    titleFirstPos.put(title, i);
                    Log.e("defauttitle" , ""+title);
                }
            }
        }
        // A remembered tab beyond the new tab count is reset so the default label can pick a tab
        // again.
        if (selectedTab >= chooseGroups.size()) selectedTab = -1;
        for (int i = 0; i < chooseGroups.size(); i++) {
            String title = gameNumTitles.get(chooseGroups.get(i));
            Log.e("defauttitle" , "11111 "+title);
            // selectedTab survives refreshes and is only set here while it is still -1, so the
            // chosen tab outlasts the 4 s polling. It starts on the tab whose title matches the
            // first group's title, and starts there again when its tab is gone.
            if (selectedTab == -1) {
                if(TextUtils.equals(title,defaultTitle)){
                    selectedTab = i;
                }
            }
            // If two game numbers share a label, the later tab index wins in titleTabIndex.
            titleTabIndex.put(title, i);
            if (closed.contains(chooseGroups.get(i))) {
                itemPositions.add(new ItemPos(title, titleFirstPos.get(title), true));
            } else {
                itemPositions.add(new ItemPos(title, titleFirstPos.get(title), false));
            }
        }

        // Each tab gets an inflated TextView; settled tabs use the grey text colour, and the
        // selected tab gets the highlighted background and, in sport rooms, also sets the header
        // name.
        for (int i = 0; i < itemPositions.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            TextView v = (TextView) layoutInflater.inflate(R.layout.item_bet_title, null, false);
            v.setText(itemPositions.get(i).getTitle() + "");
            if (itemPositions.get(i).isSettled()) {
                v.setTextColor(ColorUtils.getColor(R.color.color_999999));
            } else {
                v.setTextColor(ColorUtils.getColor(R.color.color_333333));
            }
            if (i == selectedTab) {
                if (room.isSport()) {
                    tvName.setText(itemPositions.get(i).getTitle() + "");
                }
                v.setBackgroundResource(R.drawable.bg_round_bet_item_y);
            } else {
                v.setBackgroundResource(R.drawable.bg_round_bet_item_ny);
            }
            tab.setCustomView(v);
            tabViews.add(v);
            tabLayout.addTab(tab);
        }

        // Selecting here before the listener is attached means this initial selection does not run
        // the listener's scroll.
        tabLayout.getTabAt(selectedTab).select();
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Marks the coming list scroll as tab-driven so onScrolled does not move the
                // highlight back while the list jumps; the flag is cleared when the list next
                // reports the idle state.
                suppressScrollSync = true;
                int newPosition = tab.getPosition();
                TextView v = tabViews.get(tab.getPosition());
                v.setBackgroundResource(R.drawable.bg_round_bet_item_y);
                if (room.isSport()) {
                    tvName.setText(v.getText().toString());
                }
                // The previous tab is un-highlighted by its stored index, because the list of tab
                // views is rebuilt on every refresh.
                tabViews.get(selectedTab).setBackgroundResource(R.drawable.bg_round_bet_item_ny);
                selectedTab = newPosition;
                Log.e("onTabSelected", "000000 onTabUnselected" + newPosition + " current " + tabLayout.getSelectedTabPosition());
                // Jumps so the first group of the chosen label sits at the top of the list.
                int groupPosition = itemPositions.get(newPosition).pos;
                layoutManager.scrollToPositionWithOffset(groupPosition, 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabViews.get(tab.getPosition()).setBackgroundResource(R.drawable.bg_round_bet_item_ny);
                Log.e("onTabSelected", "111111 onTabUnselected" + tab.getPosition() + " current " + tabLayout.getSelectedTabPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting only restores the highlight and header; it does not scroll the list.
                int newPosition = tab.getPosition();
                TextView v = tabViews.get(tab.getPosition());
                v.setBackgroundResource(R.drawable.bg_round_bet_item_y);
                if (room.isSport()) {
                    tvName.setText(v.getText().toString());
                }
                tabViews.get(selectedTab).setBackgroundResource(R.drawable.bg_round_bet_item_ny);
                selectedTab = newPosition;
                Log.e("onTabSelected", "222222 onTabReselected" + tab.getPosition() + " current " + tabLayout.getSelectedTabPosition());
            }
        });


        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle ends any tab-driven scroll, so later scrolls update the highlight again.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    suppressScrollSync = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Looks up the label of the first visible group, then its tab, and moves the
                // highlight there when it differs from selectedTab. The size check guards against
                // a tab index from a stale map.
                if(!suppressScrollSync) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    String title = showTitle(groups.get(firstVisiblePosition));
                    Integer tabPosition = titleTabIndex.get(title);
                    Log.e("onTabSelected", "333333 onScrolled " + tabPosition + " current " + tabLayout.getSelectedTabPosition());
                    if (tabPosition != null && selectedTab != tabPosition && tabPosition < tabViews.size()) {
                        // Moves the tab strip's indicator to match the list; selectedTab and the
                        // backgrounds are then updated by hand.
                        tabLayout.setScrollPosition(tabPosition, 0F, true);
                        tabViews.get(selectedTab).setBackgroundResource(R.drawable.bg_round_bet_item_ny);
                        TextView v = tabViews.get(tabPosition);
                        v.setBackgroundResource(R.drawable.bg_round_bet_item_y);
                        if (room.isSport()) {
                            tvName.setText(v.getText().toString());
                        }
                        selectedTab = tabPosition;
                    }
                }

            }
        });
    }

    /**
     * Closes the pay dialog only while it is showing; otherwise it does nothing.
     */
    private void payDialogDismiss() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    /**
     * Custom tab views in tab order; listeners index into it by tab position.
     */
    List<TextView> tabViews = new ArrayList<>();
    boolean suppressScrollSync = false;

    /**
     * Asks an open pay dialog to redraw from its current item; otherwise it does nothing.
     */
    private void payDialogSetupItem() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.setupItem();
        }
    }

    /**
     * Flashes the header three times by switching colours every 300 ms: highlight at 0, 600 and
     * 1200 ms, and black at 300, 900 and 1500 ms, ending black.
     */
    private void repeatShake() {
        tvName.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
        tvName.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvName.setTextColor(ColorUtils.getColor(R.color.text_black));
                tvName.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvName.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
                        tvName.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvName.setTextColor(ColorUtils.getColor(R.color.text_black));
                                tvName.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvName.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
                                        tvName.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                tvName.setTextColor(ColorUtils.getColor(R.color.text_black));
                                            }
                                        }, 300);
                                    }
                                }, 300);
                            }
                        }, 300);
                    }
                }, 300);
            }
        }, 300);
    }

    /**
     * Live type 2 swaps the single title line for the team and score row, and sport rooms add
     * home/away markers. Other rooms show the current round in Chinese numerals, a plain
     * in-progress label when the stage is -1, or empty text with no groups.
     */
    private void setTitle(int stage) {
        if(room.getCustomerLiveType() == 2){
            mSerLin.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            if(room.getSeriesData() == null){
                return;
            }
            mTvHome.setText(room.getSeriesData().getHomeTeamName());
            mTvAway.setText(room.getSeriesData().getAwayTeamName());
            if(room.isSport()){
                mTvHomeScore.setText("(主) " + room.getSeriesData().getHomeTeamScore());
                mTvAwayScore.setText(room.getSeriesData().getAwayTeamScore() + " (客)");
            }else {
                mTvHomeScore.setText(room.getSeriesData().getHomeTeamScore());
                mTvAwayScore.setText(room.getSeriesData().getAwayTeamScore());
            }
        }else {
            mSerLin.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            if (groups.size() == 0){
                tvName.setText("");
            }else if (stage == -1){
                tvName.setText("进行中");
            } else {
                tvName.setText("第" + NumberToCH.numberToCH(stage) + "局 进行中");
            }
        }
    }

    /**
     * Replaces the list with a full server snapshot, recomputes stage and tabs, and re-points an
     * open pay dialog at the fresh copy of its item. It then closes that dialog if the item is no
     * longer open or locked, and finally animates rate changes against the previous snapshot.
     */
    private void setUpData(List<BetGroup> data) {
        // Shallow copy of the old list, so the old group objects, and their rates, are still there
        // to compare once groups holds the new data.
        List<BetGroup> olddata = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            olddata.add(groups.get(i));
        }
        groups.clear();
        groups.addAll(data);
        int currentStage = getCurrentStage();
        adapter.setCurrentStage(currentStage);
        // Parked BLOCK groups are dropped here, because the full new snapshot replaces them;
        // getCurrentStage has already parked the new ones.
        closedGroups.clear();

        // The poll returns new objects, so the pay dialog's item is found again by group id and
        // item id; otherwise the dialog would keep showing the old item's status and rate.
        if ( selectedItem != null && payDialog != null && payDialog.getBetGroup() != null&&payDialog.getItemsBean()!=null) {
            for (int i = 0; i < groups.size(); i++) {
                BetGroup b = groups.get(i);
                if (b.getGroupId() == payDialog.getBetGroup().getGroupId()) {
                    for (int j = 0; j < b.getItems().size(); j++) {
                        BetGroup.ItemsBean item = b.getItems().get(j);
                        if (TextUtils.equals(item.getItemId(), payDialog.getItemsBean().getItemId())) {
                            selectedItem = item;
                            payDialog.setItemsBean(item,b);
                        }
                    }
                }
            }
        }
        // BLOCK, SETTLED and CANCEL each show a short toast, close the pay dialog and clear the
        // selection; OPEN and LOCK just refresh the dialog.
        if (selectedItem != null) {
            switch (selectedItem.getItemStatus()) {
                case Constant.BET_STATUS_OPEN:
                case Constant.BET_STATUS_LOCK:
                    payDialogSetupItem();
                    break;
                case Constant.BET_STATUS_BLOCK:
                    ToastUtils.show("预言已封盘");
                    payDialogDismiss();
                    selectedItem = null;
                    break;
                case Constant.BET_STATUS_SETTLED:
                    ToastUtils.show("预言已关闭");
                    payDialogDismiss();
                    selectedItem = null;
                    break;
                case Constant.BET_STATUS_CANCEL:
                    ToastUtils.show("预言已取消");
                    payDialogDismiss();
                    selectedItem = null;
                    break;
                default:

            }
        }
        // About 20 ms later, for each OPEN item present in both the old and new snapshot (matched
        // by group id, then item id), rate rises animate up and rate falls animate down. Indices i
        // and j are positions in groups at the time it runs.
        tvExpand.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < groups.size(); i++) {
                    BetGroup b = groups.get(i);
                    for (BetGroup ol : olddata) {
                        if (b.getGroupId() == ol.getGroupId()) {
                            List<BetGroup.ItemsBean> newitem = b.getItems();
                            List<BetGroup.ItemsBean> olditem = ol.getItems();
                            for (int j = 0; j < newitem.size(); j++) {
                                BetGroup.ItemsBean item = newitem.get(j);
                                for (int k = 0; k < olditem.size(); k++) {
                                    BetGroup.ItemsBean oitem = olditem.get(k);
                                    if (item.getGroupId() == oitem.getGroupId() && TextUtils.equals(item.getItemId(), oitem.getItemId())) {
                                        if (item.getItemStatus() == Constant.BET_STATUS_OPEN) {
                                            if (oitem.getRate() > item.getRate()) {
                                                adapter.animChange(i, j, false);
                                            } else if (oitem.getRate() < item.getRate()) {
                                                adapter.animChange(i, j, true);
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }, 20);
    }

    /**
     * Shared by every update path; groups holds the visible, sorted list and closedGroups the
     * parked BLOCK groups between getCurrentStage calls.
     */
    LiveRoom room;
    int screenHeight;
    /**
     * This same list object is handed to the adapter, and the adapter is only given row indices
     * into it.
     */
    List<BetGroup> groups = new ArrayList<>();
    List<BetGroup> closedGroups = new ArrayList<>();
    BetPayDialog payDialog;
    Disposable refreshDisposable;
    LinearLayoutManager layoutManager;

    /**
     * Tab and scroll label for a group: a sport category label, a fixed full-match label for stage
     * 100 in live type 2, or the round number in Chinese numerals.
     */
    private String showTitle(BetGroup g) {
        if (room.isSport()) {
            return getSportTitle(g.getCategory());
        } else if(room.getCustomerLiveType() == 2 && g.getStage() == 100){
            return "全场";
        }
        else {
            return "第" + NumberToCH.numberToCH(g.getStage()) + "局";
        }
    }

    /**
     * Grows the spacer from 0 back to offset, returning the content to screenHeight; ignored while
     * an animation runs.
     */
    private void shrink() {
        if (animating) return;
        expanded = false;
        ViewUtils.rotate(ivData, 0, 180);
        anim(0, offset, mViewbg);
        tvExpand.setText("  ");
    }

    /**
     * Ascending by category, then sortNumber, then sortIndex.
     */
    private void sortListByCategory(List<BetGroup> groups) {
        Collections.sort(groups, new Comparator<BetGroup>() {
            @Override
            public int compare(BetGroup o1, BetGroup o2) {

                if (o1.getCategory() < o2.getCategory()) {
                    return -1;
                } else if (o1.getCategory() > o2.getCategory()) {
                    return 1;
                } else {
                    if (o1.getCategory() == o2.getCategory()) {
                        if (o1.getSortNumber() > o2.getSortNumber()) {
                            return 1;
                        } else if (o1.getSortNumber() < o2.getSortNumber()) {
                            return -1;
                        } else {
                            if (o1.getSortNumber() == o2.getSortNumber()) {
                                if (o1.getSortIndex() > o2.getSortIndex()) {
                                    return 1;
                                } else if (o1.getSortIndex() < o2.getSortIndex()) {
                                    return -1;
                                }
                            }
                        }

                    }
                    return 0;
                }
            }
        });
    }
    /**
     * Descending by category, but still ascending by sortNumber and sortIndex within a category.
     */
    private void sortListByCategoryDesc(List<BetGroup> groups) {
        Collections.sort(groups, new Comparator<BetGroup>() {
            @Override
            public int compare(BetGroup o1, BetGroup o2) {

                if (o1.getCategory() < o2.getCategory()) {
                    return 1;
                } else if (o1.getCategory() > o2.getCategory()) {
                    return -1;
                } else {
                    if (o1.getCategory() == o2.getCategory()) {
                        if (o1.getSortNumber() > o2.getSortNumber()) {
                            return 1;
                        } else if (o1.getSortNumber() < o2.getSortNumber()) {
                            return -1;
                        } else {
                            if (o1.getSortNumber() == o2.getSortNumber()) {
                                if (o1.getSortIndex() > o2.getSortIndex()) {
                                    return 1;
                                } else if (o1.getSortIndex() < o2.getSortIndex()) {
                                    return -1;
                                }
                            }
                        }

                    }
                    return 0;
                }
            }
        });
    }

    /**
     * Orders open groups by stage with the current stage pulled first. Example: stage 3 with
     * stages 1, 3, 4 and 2 gives 3, 1, 2, 4. For live type 2, stage 100 comes before even the
     * current stage. Within one stage, order is by numeric status, then sortNumber, then
     * sortIndex.
     */
    private void sortListByStage(List<BetGroup> group, final int stage) {
        Collections.sort(group, new Comparator<BetGroup>() {
            @Override
            public int compare(BetGroup o1, BetGroup o2) {

                if (o1.getStage() > o2.getStage()) {
                    if(room.getCustomerLiveType() == 2){
                        if (o1.getStage() == 100) {
                            return -1;
                        } else if (o1.getStage() == stage && o2.getStage() != 100&&o2.getStage() != stage) {
                            return -1;
                        }
                    }else {
                        if (o1.getStage() == stage && o2.getStage() != stage) {
                            return -1;
                        }
                    }
                    return 1;
                } else if (o1.getStage() < o2.getStage()) {
                    if(room.getCustomerLiveType() == 2){
                        if (o2.getStage() == 100  && o1.getStage() != 100) {
                            return 1;
                        }else if( o1.getStage() != 100 && o1.getStage() != stage && o2.getStage() == stage){
                            return 1;
                        }
                    }else {
                        if (o1.getStage() != stage && o2.getStage() == stage) {
                            return 1;
                        }
                    }

                    return -1;
                } else {
                    if (o1.getStage() == o2.getStage()) {
                        if (o1.getStatus() != o2.getStatus()) {
                            return o1.getStatus() - o2.getStatus();
                        }
                        if (o1.getSortNumber() > o2.getSortNumber()) {
                            return 1;
                        } else if (o1.getSortNumber() < o2.getSortNumber()) {
                            return -1;
                        } else {
                            if (o1.getSortNumber() == o2.getSortNumber()) {
                                if (o1.getSortIndex() > o2.getSortIndex()) {
                                    return 1;
                                } else if (o1.getSortIndex() < o2.getSortIndex()) {
                                    return -1;
                                }
                            }
                        }
                    }
                    return 0;
                }
            }
        });
    }

    /**
     * Latest stage first. Within a stage, groups of the same category order by sortNumber and
     * sortIndex; groups of different categories compare equal and, since Collections.sort is
     * stable, keep their incoming order.
     */
    private void sortListByStageSettled(List<BetGroup> group, final int stage) {
        Collections.sort(group, new Comparator<BetGroup>() {
            @Override
            public int compare(BetGroup o1, BetGroup o2) {

                if (o1.getStage() < o2.getStage()) {
                        return 1;
                } else if (o1.getStage() > o2.getStage()) {
                        return -1;
                } else {
                    if (o1.getCategory() == o2.getCategory()) {
                        if (o1.getSortNumber() > o2.getSortNumber()) {
                            return 1;
                        } else if (o1.getSortNumber() < o2.getSortNumber()) {
                            return -1;
                        } else {
                            if (o1.getSortNumber() == o2.getSortNumber()) {
                                if (o1.getSortIndex() > o2.getSortIndex()) {
                                    return 1;
                                } else if (o1.getSortIndex() < o2.getSortIndex()) {
                                    return -1;
                                }
                            }
                        }

                    }
                    return 0;
                }
            }
        });
    }

    /**
     * screenHeight sets the portrait panel height; in landscape initViewAndData replaces it with
     * the real display height.
     */
    public AnchorBetDialog(LiveRoom room, int screenHeight) {
        this.room = room;
        this.screenHeight = screenHeight;
    }

    /**
     * Upserts one group by groupId: a known id replaces the group at its index, and a new id is
     * appended. The list is then regrouped and sorted. If ids repeat in the list, the last index
     * holding that id is replaced.
     */
    public void addItem(BetGroup item) {
        Map<Long, Integer> recordMap = new HashMap<>();
        for (int i = 0; i < groups.size(); i++) {
            recordMap.put(groups.get(i).getGroupId(), i);
        }
        if (!recordMap.containsKey(item.getGroupId())) {
            groups.add(item);
        } else {
            groups.set(recordMap.get(item.getGroupId()), item);
        }
        recordMap.clear();
        int currentStage = getCurrentStage();
        adapter.setCurrentStage(currentStage);
    }

    /**
     * One poll request bound to the dialog's lifecycle; on success the whole list is replaced
     * through setUpData.
     */
    public void getBetGroup() {
        LiveRepository.getInstance().getBetGroup(room.getRoomId()).compose(RxUtil.<List<BetGroup>>bindToLifecycle(this))
                .subscribe(new ApiCallback<List<BetGroup>>() {
                    @Override
                    public void onError(ApiException e) {
                        // The adapter is null until initViewAndData has run, hence the checks;
                        // both paths set the same loading text as the message.
                        if (adapter != null)
                            adapter.showMessage("加载中，请稍后...");
                    }

                    @Override
                    public void onSuccess(List<BetGroup> model) {
                        LogUtil.json(GsonUtil.toJson(model));
                        setUpData(model);
                        if (adapter != null)
                            adapter.showMessage("加载中，请稍后...");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_anchor_bet;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom_noFloating;
    }

    /**
     * Runs its setup only once per dialog: it returns early when Constant.updataDialogShow is set
     * (dismissing) or when the adapter already exists. It sizes the window for the orientation and
     * room type, builds the list, then starts the first fetch and the 4-second polling.
     */
    @Override
    public void initViewAndData() {
        if (Constant.updataDialogShow) {
            dismissAllowingStateLoss();
            return;
        }
        if(adapter!=null){
            return;
        }

        Window window = getDialog().getWindow();
        window.setDimAmount(0);
        // Landscape uses a fixed-width right-side panel as tall as the real display, and the data
        // button opens the data dialog.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            screenHeight = CommonUtil.getRealDisplay(getContext()).y;
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.RIGHT;
            params.width = ViewUtils.getDimension(R.dimen.dp_420);
            params.height = screenHeight;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.Dialog_right);
            getDialog().findViewById(R.id.lin_root).setMinimumHeight(screenHeight);
            if(room.getCustomerLiveType() == 2){
                ivData.setVisibility(View.GONE);
            }else {
                ivData.setVisibility(View.VISIBLE);
                ivData.setImageResource(R.drawable.ic_bet_data);
            }
        } else {
            // Portrait live type 2 makes the window full screen and sizes the top spacer so the
            // panel opens collapsed at screenHeight; expand and shrink animate between the two
            // heights.
            if(room.getCustomerLiveType() == 2){
                fullHeight = CommonUtil.getScreenH(getContext());
                offset = fullHeight - screenHeight;
                setHeight(fullHeight);
                expanded = false;
                ViewUtils.rotate(ivData, 0, 180);
                tvExpand.setText("  ");
                ViewGroup.LayoutParams layoutParams = mViewbg.getLayoutParams();
                layoutParams.height = offset;
                mViewbg.setLayoutParams(layoutParams);
                ivData.setImageResource(R.drawable.ic_match_more);
            }else {
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.height = screenHeight;
                window.setAttributes(params);
                ivData.setImageResource(R.drawable.ic_bet_data);
            }
        }
        // Shows a header from the room's stage before the first fetch returns.
        setTitle(room.getCurrentStage());
        layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        rvList.setLayoutManager(layoutManager);
        // A large view cache keeps already-bound group rows in memory while the user scrolls and
        // tabs jump around.
        rvList.setItemViewCacheSize(200);
        adapter = new AnchorBetAdapter(groups, room);
        // Stable ids are enabled to go with the frequent full-list refreshes.
        adapter.setHasStableIds(true);
        adapter.setEmptyView(new EmptyView(getContext()));
        adapter.showMessage("加载中，请稍后...");
        adapter.setOnItemClickListener(new AnchorBetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int group, int item) {
                if (!UserManager.getInstance().isLogin()) {
                    ToastUtils.show("登录即可预言");
                    LoginActivity.start(getActivity());
                    return;
                }

                // group and item are row and item indices into the groups list as it stands now,
                // which getCurrentStage may have reordered since the list was drawn.
                payDialogShow(groups.get(group), groups.get(group).getItems().get(item));
            }
        });
        adapter.bindToRecyclerView(rvList);
        getBetGroup();
        betGroupManage();
        CommonRequest.getUserInfo(this, false, new CommonRequest.OnSuccessListener() {
            @Override
            public void onSuccess() {

            }
        });

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (refreshDisposable != null) refreshDisposable.dispose();
        payDialogDismiss();
    }

    @OnClick({R.id.tvExpand, R.id.iv_data, R.id.tv_rule, R.id.mViewbg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_data:
            case R.id.tvExpand:
                if(getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                    AnchorDataDialog anchorDataDialog = new AnchorDataDialog(room.getRoomId(), screenHeight);
                    anchorDataDialog.show(getFragmentManager());
                }else if(room.getCustomerLiveType() == 2){
                    if (expanded) {
                        shrink();
                    } else {
                        expand();
                    }
                }else {
                    AnchorDataDialog anchorDataDialog = new AnchorDataDialog(room.getRoomId(), screenHeight);
                    anchorDataDialog.show(getFragmentManager());
                }
                break;
            case R.id.mViewbg:
                dismiss();
                break;
            case R.id.tv_rule:
                InnerWebActivity.start(getActivity(), "", "http://www.app-site.example/h5-prophecy", false);
                break;

        }
    }

    BetGroup.ItemsBean selectedItem;

    /**
     * Records the chosen item first, so later refreshes check it even when a pay dialog is already
     * showing and no new one is opened.
     */
    public void payDialogShow(BetGroup group, BetGroup.ItemsBean item) {
        selectedItem = item;
        if ((payDialog != null && payDialog.isShowing()))
            return;

        payDialog = new BetPayDialog(room, group, item);

        // After a successful bet the user info is requested again.
        payDialog.setOnBetResultListener(new BetPayDialog.OnBetResultListener() {
            @Override
            public void onSuccess() {
                CommonRequest.getUserInfo(getActivity(), true, new CommonRequest.OnSuccessListener() {
                    @Override
                    public void onSuccess() {

                    }
                });
            }
        });
        // ivTrans is shown while the pay dialog is open and hidden when that dialog is dismissed.
        payDialog.setOnDismissListener(new BaseDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivTrans.setVisibility(View.GONE);
            }
        });
        payDialog.show(getFragmentManager());
        ivTrans.setVisibility(View.VISIBLE);
    }

    /**
     * Refreshes only the two score views from the room's series data; does nothing when there is
     * none.
     */
    public void setTeamScore() {
        if(room.getSeriesData() == null){
            return;
        }
        if(room.isSport()) {
            mTvHomeScore.setText("(主) " + room.getSeriesData().getHomeTeamScore());
            mTvAwayScore.setText(room.getSeriesData().getAwayTeamScore() + " (客)");
        }else {
            mTvHomeScore.setText(room.getSeriesData().getHomeTeamScore());
            mTvAwayScore.setText(room.getSeriesData().getAwayTeamScore());
        }
    }

    @Override
    public void setType(Window window) {
        window.setType(90);
    }

    /**
     * Sets the coin count on the first item, across all groups, whose item id matches, and
     * refreshes only that group's row; later matches are not updated.
     */
    public void setUpdateCoin(CoinItem item) {
        for (int i = 0; i < groups.size(); i++) {
            BetGroup b = groups.get(i);
            List<BetGroup.ItemsBean> items = b.getItems();
            for (int j = 0; j < items.size(); j++) {
                BetGroup.ItemsBean r = items.get(j);
                if (TextUtils.equals(r.getItemId(), item.getItemId())) {
                    r.setBetCoinCount(item.getBetCoinCount());
                    adapter.updateCoin(i);
                    return;
                }
            }
        }
    }

    /**
     * Applies pushed per-item ratios, matched by group id and item id. It copies isWin, updates
     * the status (and the row) when it differs, and stores a changed rate with an up or down
     * animation. It then checks whether the selected item is still listed.
     */
    public void setUpdateRatio(List<LiveBetRatio> ratio) {
        boolean betExist = false;
        Log.e("liveBetStates", "setUpdateRatio");
        for (int i = 0; i < groups.size(); i++) {
            BetGroup b = groups.get(i);
            List<BetGroup.ItemsBean> items = b.getItems();
            for (int j = 0; j < items.size(); j++) {
                for (LiveBetRatio re : ratio) {
                    BetGroup.ItemsBean r = items.get(j);
                    // betExist is only set inside the ratio loop, so with an empty ratio list it
                    // stays false and a selected item is treated as gone.
                    if (selectedItem != null && TextUtils.equals(r.getItemId(), selectedItem.getItemId()))
                        betExist = true;
                    if (r.getGroupId() == re.getGroupId() && TextUtils.equals(r.getItemId(), re.getItemId())) {
                        r.setIsWin(re.getIsWin());
                        if (r.getItemStatus() != re.getItemStatus()) {
                            r.setItemStatus(re.getItemStatus());
                            adapter.changeItemStatus(i, j, re.getItemStatus());
                        }

                        if (re.getRate() > r.getRate()) {
                            r.setRate(re.getRate());
                            adapter.animChange(i, j, true);
                        } else if (re.getRate() < r.getRate()) {
                            r.setRate(re.getRate());
                            adapter.animChange(i, j, false);
                        }
                    }
                }
            }
        }

        // A selected item no longer found in groups shows a toast and closes the pay dialog;
        // otherwise the dialog is refreshed with the updated item.
        if (selectedItem != null) {
            if (!betExist) {
                selectedItem = null;
                ToastUtils.show("预言已封盘");
                payDialogDismiss();
            } else
                payDialogSetupItem();
        }
    }

    /**
     * Applies pushed group statuses by group id, reacts to the selected item's own status, then
     * regroups and re-sorts the list, since status decides which block each group lands in.
     */
    public void setUpdateState(List<LiveBetState> liveBetStates) {
        Log.e("liveBetStates", "setUpdateState notifidatachanged");
        for (BetGroup b : groups) {
            for (LiveBetState state : liveBetStates) {
                if (b.getGroupId() == state.getGroupId ()) {
                    b.setStatus(state.getStatus());
                }
            }
        }
        if (selectedItem != null) {
            // Checks the item status of the selected item, not the group status just written.
            // SETTLED and CANCEL show a toast and close the pay dialog, and BLOCK closes it
            // without one. Unlike setUpData, this does not clear selectedItem.
            switch (selectedItem.getItemStatus()) {
                case Constant.BET_STATUS_OPEN:
                case Constant.BET_STATUS_LOCK:
                    payDialogSetupItem();
                    break;
                case Constant.BET_STATUS_BLOCK:
                    if (payDialog != null && payDialog.isShowing() && payDialog.getBetGroup() != null) {
                        if(room.isSport()) {
                            payDialog.getBetGroup().getStage();
                        }
                    }
                    payDialogDismiss();
                    break;
                case Constant.BET_STATUS_SETTLED:
                    ToastUtils.show("当前盘口已关闭");
                    payDialogDismiss();
                    break;
                case Constant.BET_STATUS_CANCEL:
                    ToastUtils.show("当前盘口已取消");
                    payDialogDismiss();
                    break;
                default:

            }
        }
        // Re-running the stage pass moves groups whose status just changed between the open,
        // parked and settled blocks and rebuilds the tabs to match.
        int currentStage = getCurrentStage();
        adapter.setCurrentStage(currentStage);
    }
}
