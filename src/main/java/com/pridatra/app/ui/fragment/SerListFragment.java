/*
 * Shows one sport category's schedule as a grouped list for the category id passed to newInstance.
 * getSeriesSchedule fetches matches, narrowed by the league string in ids when it is non-empty,
 * and rebuilds seriesItems with header rows inserted between groups. Pull-to-refresh, load-more,
 * refreshData, setIdsRefreash and onSeriesIdInfo all reach getSeriesSchedule through the refresh
 * layout's listener. Tapping a match row fetches its live room and hands it to the host
 * MainActivity. Glide image loading is paused during fling scrolling and while the page is hidden.
 */
package com.pridatra.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.app.R;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.entity.SeriesIdInfo;
import com.pridatra.app.entity.SeriesListItem;
import com.pridatra.app.event.DrawerEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.glide.GlideApp;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.adapter.SerListAdapter;
import com.pridatra.app.view.EmptyView;
import com.pridatra.app.view.sticky.StickyItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SerListFragment extends RefreshFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    SerListAdapter adapter;

    /**
     * Rows shown by the list: each match from the server plus header rows (serLocalType 1)
     * inserted by getSeriesSchedule; it is cleared and rebuilt on each successful response with
     * non-null data.
     */
    List<SeriesListItem> seriesItems = new ArrayList<>();

    /**
     * League filter sent with the schedule request; null or empty means no filter. Set through
     * setIdsRefreash and read by the parent tab fragment to decide how the filter label looks.
     */
    public String ids;

    /**
     * Category id from the "type" argument; it stays -1 until initViewAndData reads it.
     */
    int listType = -1;


    @Override
    public int getLayout() {
        return R.layout.fragment_serlist;
    }

    public static SerListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        SerListFragment fragment = new SerListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    boolean loading;
    /**
     * True while this fragment's Glide requests are running; startGlide only pauses or resumes
     * when the asked-for state differs, so repeated idle or drag events do not call resume again.
     */
    private boolean mAlreadyStart = true;

    /**
     * flag true asks for loading to run, false asks for it to pause.
     */
    private void startGlide(boolean flag) {
        if (mAlreadyStart) {
            if (!flag) {
                mAlreadyStart = false;
                GlideApp.with(this).pauseRequests();
            }
        } else {
            if (flag) {
                mAlreadyStart = true;
                GlideApp.with(this).resumeRequests();
            }
        }
    }

    /**
     * 电竞/足球/篮球的列表请求
     */

    public void getSeriesSchedule() {

        (TextUtils.isEmpty(ids)
                ? LiveRepository.getInstance().getSeriesSchedule(listType)
                : LiveRepository.getInstance().getSeriesSchedule(listType, ids))
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<List<SeriesListItem>>() {
                    @Override
                    public void onError(ApiException ex) {
                        // Errors show a toast and pass the exception to the adapter's message
                        // display; the rows already shown are left in place.
                        ToastUtils.show(ex.getMessage());
                        if (adapter != null) {
                            adapter.showMessage(ex);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Both spinners are stopped here, whichever of refresh or load-more
                        // started the request.
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(List<SeriesListItem> data) {
                        //添加head,分组显示item
                        loading = false;

                        //数据处理
                        if (data != null) {
                            // Each success with non-null data replaces the whole list, so
                            // load-more fetches the same schedule again rather than appending a
                            // page.
                            seriesItems.clear();
                            List<SeriesListItem> dataList = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                SeriesListItem preSeries = null;
                                if (i != 0) {
                                    preSeries = data.get(i - 1);
                                }
                                SeriesListItem series = data.get(i);
                                // A header goes before a row when it is the first row or its id
                                // differs from the previous row's id. Example: ids 5, 5, 7 on one
                                // day give header, 5, 5, header, 7, five rows in all.
                                if (preSeries == null
                                        || !TextUtils.equals(series.getId(), preSeries.getId())) {
                                    // Header rows copy league logo, game icon, league name and
                                    // start time from the match row that follows them.
                                    SeriesListItem head = new SeriesListItem();
                                    head.setSerLocalType(1);
                                    head.setLeagueLogo(series.getLeagueLogo());
                                    head.setGameIcon(series.getGameIcon());
                                    head.setLeagueName(series.getLeagueName());
                                    head.setStartTime(series.getStartTime());
                                    dataList.add(head);
                                } else if (preSeries != null && series != null) {
                                    Date preDate = CommonUtil.stringToDate(preSeries.getStartTime(), "yyyy-MM-dd");
                                    Date curDate = CommonUtil.stringToDate(series.getStartTime(), "yyyy-MM-dd");


                                    if (!CommonUtil.isSameDay(curDate, preDate)) {
                                        SeriesListItem head = new SeriesListItem();
                                        head.setSerLocalType(1);
                                        head.setLeagueLogo(series.getLeagueLogo());
                                        head.setGameIcon(series.getGameIcon());
                                        head.setLeagueName(series.getLeagueName());
                                        head.setStartTime(series.getStartTime());
                                        dataList.add(head);
                                    }

                                }


                                // Every server row is kept in its original order, after any header
                                // placed before it.
                                dataList.add(series);
                            }
                            seriesItems.addAll(dataList);
                            adapter.notifyDataSetChanged();
                        }

                        if (null != srlRefresh) {
                            // Load-more is marked finished with no more data after every
                            // successful response, so the footer does not keep asking for further
                            // pages.
                            srlRefresh.finishLoadMoreWithNoMoreData();
                        }
                        if (adapter != null) {
                            adapter.showDefaultMessage();
                        }
                    }
                });
    }

    /**
     * 获取直播间并切换过去
     */
    public void getRoom(long roomId) {
        // Opens a progress dialog that onFinish closes.
        ProgressDialog.start();
        LiveRepository.getInstance().getRoom(roomId)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<LiveRoom>() {
                    @Override
                    public void onError(ApiException ex) {
                        ToastUtils.show(ex.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }

                    @Override
                    public void onSuccess(LiveRoom data) {
                        // Gravity.LEFT is a different constant from Gravity.START, so this event
                        // does not pass the START check in moreRefresh. The cast below requires
                        // the host activity to be MainActivity.
                        EventBus.getDefault().post(new DrawerEvent(false, Gravity.LEFT));
                        ((MainActivity) getActivity()).updateLiveRoom(data);


                    }
                });
    }

    /**
     * 刷新
     */
    public void refreshData() {
        // autoRefresh fires the onRefresh listener set in initViewAndData, which calls
        // getSeriesSchedule with the current ids.
        srlRefresh.autoRefresh();
        Log.e("getInnerPosition", "refreshData");

    }

    /**
     * The ids are stored before autoRefresh, so the refresh it triggers (onRefresh →
     * getSeriesSchedule) uses the new filter.
     */
    public void setIdsRefreash(String ids) {
        this.ids = ids;
        srlRefresh.autoRefresh();
        Log.e("getInnerPosition", "setIdsRefreash");
    }

    @Override
    public void initViewAndData() {

        // Requires the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        listType = getArguments().getInt("type");
        // Refresh and load-more run the same full request; see getSeriesSchedule for why load-more
        // does not append.
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getSeriesSchedule();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getSeriesSchedule();
            }



        });
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.addItemDecoration(new StickyItemDecoration());
        rvList.setItemViewCacheSize(10);
        adapter = new SerListAdapter(seriesItems, this);
        adapter.setEmptyView(new EmptyView(getContext()));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes seriesItems directly, header rows included.
                SeriesListItem seriesListItem = seriesItems.get(position);
                if (!TextUtils.isEmpty(seriesListItem.getLiveRoomId())) {
                    // Long.parseLong throws NumberFormatException if the room id is not a plain
                    // number.
                    getRoom(Long.parseLong(seriesListItem.getLiveRoomId()));
                } else {
                    ToastUtils.show("该赛事直播间暂未开放");
                }

            }

        });
        rvList.setAdapter(adapter);

        //滚动监听，惯性滑动时暂停加载图片
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle and drag resume loading; only a fling (settling) pauses it, so images keep
                // loading while a finger is on the list.
                switch (newState) {
                    // 完全停止
                    case RecyclerView.SCROLL_STATE_IDLE:
                        startGlide(true);
                        break;
                    // 手指拖动
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        startGlide(true);
                        break;
                    // 惯性滑动
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        startGlide(false);
                        break;
                }
            }
        });

        // The first load runs directly rather than through autoRefresh, using whatever ids holds
        // at that moment.
        getSeriesSchedule();
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onStop() {
        super.onStop();
    }

    public void setNotchHeight(int height) {
        // getView() is non-null only while the fragment's view exists, so this must be called
        // after view creation.
        getView().setPadding(0, height, 0, 0);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Returns before any Glide call when the fragment is not attached to an activity. This
        // path does not change mAlreadyStart.
        if (getActivity() == null) {
            return;
        }

        if (isVisibleToUser) {
            Log.e("getInnerPosition", "isVisibleToUser  true");
            GlideApp.with(this).resumeRequests();
        } else {
            Log.e("getInnerPosition", "isVisibleToUser  false");
            GlideApp.with(this).pauseRequests();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeriesIdInfo(SeriesIdInfo event) {
        // Reloads with the ids already set; the event's contents are not read.
        srlRefresh.autoRefresh();
        Log.e("dialogShowWS", "onSeriesIdInfo");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void moreRefresh(DrawerEvent event) {
        // A start-side drawer event clears the league filter and reloads the list unfiltered.
        if (event.getGravity() == Gravity.START) {
            setIdsRefreash(null);
            Log.e("getInnerPosition", " serlistfragment setIdsRefreash");

        }
    }

}
