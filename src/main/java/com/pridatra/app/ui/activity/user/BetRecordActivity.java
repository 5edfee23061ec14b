/*
 * Shows the user's prediction orders in two tabs, pages through them with pull-to-refresh and
 * load-more, and filters them by game through a panel opened from the title bar. getData drives
 * every list load: it reads currentTab and gameIds, asks getBetOrder for one page, and fills the
 * list and adapter of the tab that was current when the request started. currentPage holds the
 * last page the server returned so load-more can ask for the next, and load-more is switched off
 * once the last page arrives. The panel edits the selection held by gameTypeAdapter; only the
 * confirm button copies it into gameIds and reloads page 1.
 */
package com.pridatra.app.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.BetRecord;
import com.pridatra.app.entity.GameInfo;
import com.pridatra.app.entity.TabEntity;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.ui.adapter.BaseQuickEmptyViewAdapter;
import com.pridatra.app.ui.adapter.GameTypeAdapter;
import com.pridatra.app.ui.adapter.SettledAdapter;
import com.pridatra.app.ui.adapter.UnSettleAdapter;
import com.pridatra.app.view.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 预言记录：未结算 / 已结算两个标签（getBetOrder 的 settleStatus 0 / 1），右上角按游戏筛选（getGameList）。
 */
public class BetRecordActivity extends BaseActivity {

    /**
     * settleStatus sent to getBetOrder for each tab: 0 未结算, 1 已结算 (the settled list also holds
     * cancelled orders, whose own settleStatus is "2").
     */
    private static final int[] SETTLE_STATUS = {0, 1};

    @BindView(R.id.tv_left)
    TextView tvTitle;
    @BindView(R.id.mImg_right1)
    ImageView mImgRight1;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.lin_filter)
    LinearLayout linFilter;
    @BindView(R.id.rv_game)
    RecyclerView rvGame;
    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;

    /**
     * Each tab keeps its own list, shared with its adapter, so one tab's rows survive while the
     * other is shown.
     */
    List<BetRecord> unSettleRecords = new ArrayList<>();
    List<BetRecord> settledRecords = new ArrayList<>();
    /**
     * Both adapters are created once; switching tabs only swaps which one rvList shows.
     */
    UnSettleAdapter unSettleAdapter;
    SettledAdapter settledAdapter;
    /**
     * Shared with gameTypeAdapter; each game's select flag is stored on the GameInfo itself.
     */
    List<GameInfo> games = new ArrayList<>();
    GameTypeAdapter gameTypeAdapter;
    /**
     * Game ids of the current filter; empty means all games.
     */
    List<Long> gameIds = new ArrayList<>();
    /**
     * Index into SETTLE_STATUS, 0 or 1, and the key getCurrentAdapter and getCurrentRecords use.
     */
    int currentTab = 0;
    /**
     * 1-based and taken from the server's reply, not from the page that was requested.
     */
    int currentPage = 1;

    /**
     * Opens the screen with no extras; all data is fetched once it starts.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BetRecordActivity.class));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bet_record;
    }

    @Override
    public void initViewAndData() {
        tvTitle.setText("预言记录");
        mImgRight1.setImageResource(R.drawable.ic_filter);
        mImgRight1.setVisibility(View.VISIBLE);

        // Tab order must match SETTLE_STATUS, since the tab position is used directly as its
        // index.
        String[] titles = {"未结算", "已结算"};
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : titles) {
            tabEntities.add(new TabEntity(title, 0, 0));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // currentTab and the adapter change before the request so the reply lands in the
                // list now on screen; every switch reloads from page 1.
                currentTab = position;
                rvList.setAdapter(getCurrentAdapter());
                getData(1);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(this));
        unSettleAdapter = new UnSettleAdapter(unSettleRecords);
        settledAdapter = new SettledAdapter(settledRecords);
        // Both adapters get the same empty view and copy handler, each bound to its own record
        // list.
        initRecordAdapter(unSettleAdapter, unSettleRecords);
        initRecordAdapter(settledAdapter, settledRecords);
        rvList.setAdapter(unSettleAdapter);
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last one returned; with page 2 loaded this requests
                // page 3.
                getData(currentPage + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(1);
            }
        });

        // Four games per row in the filter grid.
        rvGame.setLayoutManager(new GridLayoutManager(this, 4));
        // These callbacks only switch the all-select label between 取消全选 and 全选.
        gameTypeAdapter = new GameTypeAdapter(games, new GameTypeAdapter.FillEmptyListener() {
            @Override
            public void onFill() {
                tvAllSelect.setText("取消全选");
            }

            @Override
            public void unFill() {
                tvAllSelect.setText("全选");
            }
        });
        gameTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the game's own flag and hands the new state to setItem; the panel buttons
                // later read the selection through getSet.
                GameInfo game = games.get(position);
                game.setSelect(!game.isSelect());
                gameTypeAdapter.setItem(game.isSelect(), game);
                gameTypeAdapter.notifyItemChanged(position);
            }
        });
        rvGame.setAdapter(gameTypeAdapter);

        // The first list load and the game list run side by side; only getData's onFinish closes
        // this dialog.
        ProgressDialog.start(true);
        getData(1);
        getGameList();
    }

    /**
     * records is the list behind this adapter, so a copy click reads the order number from the tab
     * it was made in; positions outside that list are ignored.
     */
    private void initRecordAdapter(BaseQuickEmptyViewAdapter<BetRecord, ?> adapter, List<BetRecord> records) {
        adapter.setEmptyView(new EmptyView(this));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                if (view.getId() == R.id.tv_copy_order && position >= 0 && position < records.size()) {
                    CommonUtil.copyMsg(BetRecordActivity.this, records.get(position).getOrderNo());
                    ToastUtils.show("订单号已复制");
                }
            }
        });
    }

    /**
     * Both lookups read currentTab, so they must run after a tab change has updated it.
     */
    private BaseQuickEmptyViewAdapter<BetRecord, ?> getCurrentAdapter() {
        return currentTab == 0 ? unSettleAdapter : settledAdapter;
    }

    private List<BetRecord> getCurrentRecords() {
        return currentTab == 0 ? unSettleRecords : settledRecords;
    }

    /**
     * Page 1 replaces the tab's rows and later pages append; tab is captured so a reply can be
     * matched to the tab that asked for it.
     */
    public void getData(int page) {
        final int tab = currentTab;
        UserRepository.getInstance().getBetOrder(SETTLE_STATUS[tab], gameIds, page, Constant.PAGE_SIZE)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<Page<BetRecord>>() {
                    @Override
                    public void onSuccess(Page<BetRecord> result) {
                        // A reply for a tab that is no longer shown is dropped.
                        if (tab != currentTab) {
                            return;
                        }
                        currentPage = result.getCurrent();
                        List<BetRecord> records = getCurrentRecords();
                        // A reply for page 1 or lower clears the list first; page 3 is appended to
                        // what pages 1 and 2 left.
                        if (result.getCurrent() <= 1) {
                            records.clear();
                        }
                        // A null record list leaves the existing rows unchanged.
                        if (result.getRecords() != null) {
                            records.addAll(result.getRecords());
                        }
                        getCurrentAdapter().notifyDataSetChanged();
                        getCurrentAdapter().showDefaultMessage();
                        // Load-more stays on while pages remain: current 2 of 5 pages enables it,
                        // 5 of 5 disables it, and 1 of 0 pages disables it too.
                        srlRefresh.setEnableLoadMore(result.getCurrent() < result.getPages());
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                        // The error message goes to whichever adapter is on screen when the reply
                        // arrives.
                        getCurrentAdapter().showMessage(e);
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or error and ends both the pull-to-refresh and the
                        // load-more animation, whichever one started the request.
                        ProgressDialog.stop();
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });
    }

    /**
     * Replaces the game list; on error nothing changes, so the grid stays as it was.
     */
    private void getGameList() {
        UserRepository.getInstance().getGameList()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<List<GameInfo>>() {
                    @Override
                    public void onSuccess(List<GameInfo> result) {
                        games.clear();
                        if (result != null) {
                            games.addAll(result);
                        }
                        // Every game starts selected, which is the same as no filter.
                        for (GameInfo game : games) {
                            game.setSelect(true);
                        }
                        // The adapter's set is rebuilt from the same games so it matches their
                        // flags.
                        gameTypeAdapter.clearSet();
                        gameTypeAdapter.addSet(games);
                        gameTypeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.mImg_right1, R.id.tv_all_select, R.id.tv_sure, R.id.lin_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.mImg_right1:
                // The filter icon toggles the panel without touching the selection.
                linFilter.setVisibility(linFilter.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.lin_filter:
                // A tap outside the game grid closes the panel without applying.
                linFilter.setVisibility(View.GONE);
                break;
            case R.id.tv_all_select:
                // Selects all unless every game is already in the set: 3 of 5 selected selects
                // all, 5 of 5 clears them; with no games at all, 0 equals 0 and it clears.
                boolean selectAll = gameTypeAdapter.getSet().size() != games.size();
                for (GameInfo game : games) {
                    game.setSelect(selectAll);
                }
                if (selectAll) {
                    gameTypeAdapter.addSet(games);
                } else {
                    gameTypeAdapter.clearSet();
                }
                gameTypeAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_sure:
                // An empty selection is refused and gameIds keeps its previous filter.
                if (gameTypeAdapter.getSet().isEmpty()) {
                    ToastUtils.show("请至少选择一个游戏");
                    return;
                }
                gameIds.clear();
                // All games selected means no filter.
                if (gameTypeAdapter.getSet().size() != games.size()) {
                    // With 2 of 4 games selected gameIds holds those 2 ids; with all 4 it stays
                    // empty.
                    for (GameInfo game : gameTypeAdapter.getSet()) {
                        gameIds.add((long) game.getId());
                    }
                }
                linFilter.setVisibility(View.GONE);
                // Reloads page 1 of the current tab under the new filter.
                ProgressDialog.start(true);
                getData(1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter panel and only leaves the screen when it is already
        // hidden.
        if (linFilter.getVisibility() == View.VISIBLE) {
            linFilter.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }
}
