/*
 * Shows a two-column grid of live rooms, selected by the "type" argument, with a promotional
 * banner above it that can be hidden. Pull-to-refresh reloads page 1 (and the banners when the
 * type is -1), and load-more asks for the page after the last one the server reported. Tapping a
 * room first fetches its fresh state through getRoom, then either reloads the list or hands the
 * updated list to MainActivity. Image loading is paused and resumed from scroll state and
 * visibility, and banner visibility follows ControlAuditUitl until onDestroyView unregisters the
 * listener.
 */
package com.pridatra.app.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.app.R;
import com.pridatra.app.entity.BannerItem;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.event.DrawerEvent;
import com.pridatra.app.event.RoomFinishEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ControlAuditUitl;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.glide.GlideApp;
import com.pridatra.app.tools.glide.GlideImgManager;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.adapter.MoreAdapter;
import com.pridatra.app.view.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏列表
 */
public class GameListFragment extends RefreshFragment {

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.banner)
    Banner banner;

    /**
     * Read from the "type" argument; -1 loads the general room list and also reloads banners on
     * pull-to-refresh, -2 uses getYuyanRoomList, and any other value is passed to getRoomList as a
     * filter.
     */
    int roomType;

    boolean loading;
    List<LiveRoom> rooms = new ArrayList<>();
    List<BannerItem> banners=new ArrayList<>();
    MoreAdapter moreAdapter;
    /**
     * Holds the page number from the last successful response rather than the page requested, so
     * load-more always asks for that value plus one.
     */
    int currentPage = 1;
    /**
     * Kept so onDestroyView can unregister the same instance that initViewAndData registered.
     */
    private ControlAuditUitl.ControlStatusChangeListener auditListener;

    /*获取banners*/
    private void getBanner() {
        // Each success replaces the banner data and rebuilds the carousel; an error only shows a
        // toast and leaves the current banners on screen.
        UserRepository.getInstance().getBanner(Constant.TYPE_BANNER_MORE).compose(RxUtil.bindToLifecycle(this)).subscribe(new ApiCallback<List<BannerItem>>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSuccess(List<BannerItem> bannerItems) {
                // A null result keeps the previous banners instead of clearing the carousel.
                if (bannerItems != null) {
                    banners.clear();
                    banners.addAll(bannerItems);
                    initBanner();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Configures and starts the carousel over the shared banners list, and runs again after every
     * successful banner fetch.
     */
    private void initBanner() {
        banner.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(new BannerImageAdapter<BannerItem>(banners) {
                    @Override
                    public void onBindView(BannerImageHolder holder, BannerItem data, int position, int size) {
                        //加载图片
                        //设置圆角
                        GlideImgManager.loadCornerImage(holder.itemView.getContext(), data.getImgUrl(), holder.imageView, CommonUtil.dp2px(holder.itemView.getContext(), 4), true);
                    }
                })
                //指示器
                .setIndicator(new CircleIndicator(getContext()))
                .setIndicatorWidth(CommonUtil.dp2px(getContext(), 5),CommonUtil.dp2px(getContext(), 5))
                .setIndicatorHeight(CommonUtil.dp2px(getContext(),5))
                .setIndicatorSpace(CommonUtil.dp2px(getContext(),5))
                .setBannerRound2(CommonUtil.dp2px(getContext(),4))
                .setIndicatorMargins(new IndicatorConfig.Margins(0,0,0, CommonUtil.dp2px(getContext(),5)))
                .setIndicatorSelectedColorRes(R.color.color_FFA800)
                .setIndicatorNormalColorRes(R.color.color_8cffffff)
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                //自动循环
                .isAutoLoop(true)
                //时间间隔
                .setLoopTime(5000)
                //开始方位
                .setStartPosition(400)
                //是否可手动滑动
                .setUserInputEnabled(true)
                //是否拦截ParentView滑动事件
                .setIntercept(true)
                //设置点击事件
                .setOnBannerListener(new OnBannerListener<BannerItem>() {
                    @Override
                    public void OnBannerClick(BannerItem data, int position) {
                        // A logged-out user is sent to login before the item is even checked, so
                        // nothing is logged or opened.
                        if (!UserManager.getInstance().isLogin()) {
                            LoginActivity.start(getActivity());
                            return;
                        }
                        if (data==null){
                            return;
                        }
                        // Records the banner title as an analytics event before jumping to the
                        // banner's target.
                        Map<String, String> mapBanner = new HashMap<String, String>();
                        mapBanner.put("PromoName", data.getTitle());
                        MobclickAgent.onEvent(AppManager.getsApplication(), "MoreLiveClickBanner", mapBanner);
                        CommonUtil.appJump(getActivity(),data.getJumpType(),data.getTitle(),data.getH5Position(),data.getInnerPosition());
                    }
                });

        banner.setNestedScrollingEnabled(true);
        //开始轮播
        banner.start();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_gamelist;
    }

    /**
     * The "type" key written here is the one initViewAndData reads back into roomType.
     */
    public static GameListFragment newInstance(int roomType) {
        Bundle args = new Bundle();
        args.putInt("type", roomType);
        GameListFragment fragment = new GameListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void initViewAndData() {
        // This throws if the fragment was created without arguments, so it must come from
        // newInstance.
        roomType = getArguments().getInt("type");

        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1; onSuccess clears the list when the server
                // reports page 1.
                getLiveRoomList(1);
                if (roomType==-1){
                    getBanner();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after the server reports page 2, this requests page 3.
                getLiveRoomList(currentPage + 1);
            }
        });

        rvList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvList.setItemViewCacheSize(10);
        moreAdapter = new MoreAdapter(rooms, this);
        moreAdapter.setEmptyView(new EmptyView(getContext()));
        moreAdapter.showMessage("加载中，请稍后...");
        moreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes rooms directly, because the adapter was built on this same
                // list.
                LiveRoom room = rooms.get(position);
                getRoom(room.getRoomId(), room, position);
            }
        });
        rvList.setAdapter(moreAdapter);

        // Dragging and idle resume image requests while a fling pauses them; startGlide ignores
        // repeated calls with the same value.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        startGlide(true);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        startGlide(true);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        startGlide(false);
                        break;
                }
            }
        });

        getBanner();
        // Sets the starting visibility from the current flag, and the listener registered below
        // handles later changes.
        if (Constant.auditOrclose){
            banner.setVisibility(View.GONE);
        }else {
            banner.setVisibility(View.VISIBLE);
        }
        ControlAuditUitl.getInstance().addListener(ControlAuditUitl.AUDIT_MORE_BANNER, auditListener = new ControlAuditUitl.ControlStatusChangeListener() {
            @Override
            public void onStatusChange(boolean status) {
                if (status){
                    banner.setVisibility(View.GONE);
                }else {
                    banner.setVisibility(View.VISIBLE);
                }
            }
        });
        getLiveRoomList(1);

        // Only the type -1 list starts with image requests running; the other lists start paused
        // until setUserVisibleHint or scrolling resumes them.
        if (roomType == -1) {
            GlideApp.with(this).resumeRequests();
        } else {
            GlideApp.with(this).pauseRequests();
        }
    }

    /**
     * Removes every listed room whose id matches the finished room, duplicates included. It goes
     * through the iterator so that removing items while looping does not break the loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomFinishEvent(RoomFinishEvent event) {
        Iterator<LiveRoom> iterator = rooms.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getRoomId() == event.getRoomId()) {
                iterator.remove();
            }
        }
        moreAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, a later status change would call back into a banner view that no longer
        // exists.
        ControlAuditUitl.getInstance().removeListener(ControlAuditUitl.AUDIT_MORE_BANNER, auditListener);
    }

    /**
     * Unlike pull-to-refresh, this reloads the banners whatever the room type is.
     */
    public void refreshData() {
        getLiveRoomList(1);
        getBanner();
    }

    /**
     * Shifts all content down by the given height by setting the root view's top padding.
     */
    public void setNotchHeight(int height) {
        getView().setPadding(0, height, 0, 0);
    }

    /**
     * Tracks whether image requests are currently running, so startGlide only calls Glide when
     * that state actually changes.
     */
    private boolean mAlreadyStart = true;

    /**
     * Trace: the flag starts true; SETTLING pauses and sets it false; the next IDLE resumes and
     * sets it true; a further IDLE or DRAGGING returns without calling Glide.
     */
    private void startGlide(boolean start) {
        if (mAlreadyStart) {
            if (start) {//如果这次已经加载过，再进行加载的话就return;
                return;
            } else {// 反之，暂停加载
                mAlreadyStart = false;
                GlideApp.with(this).pauseRequests();
            }
        } else {
            if (!start) { //如果已经暂停加载，这次再暂停加载，return;
                return;
            } else {  //反之，开始加载
                mAlreadyStart = true;
                GlideApp.with(this).resumeRequests();
            }
        }
    }

    /**
     * Picks the request by roomType, then merges the returned page into the shared rooms list that
     * the adapter, item clicks and MainActivity all read.
     */
    public void getLiveRoomList(int page) {
        Observable<Page<LiveRoom>> observable;
        if (roomType == -1) {
            observable = LiveRepository.getInstance().getRoomList(page, Constant.PAGE_SIZE, "");
        } else if (roomType == -2) {
            observable = LiveRepository.getInstance().getYuyanRoomList(page, Constant.PAGE_SIZE, 1, "");
        } else {
            observable = LiveRepository.getInstance().getRoomList(page, Constant.PAGE_SIZE, roomType, "");
        }
        observable.compose(RxUtil.bindToLifecycle(this)).subscribe(new ApiCallback<Page<LiveRoom>>() {
            @Override
            public void onError(ApiException e) {
                // On failure the adapter is asked to show the error; the list itself is left as it
                // was.
                if (moreAdapter != null) {
                    moreAdapter.showMessage(e);
                }
            }

            @Override
            public void onSuccess(Page<LiveRoom> liveRoomPage) {
                loading = false;
                if (liveRoomPage != null) {
                    // Uses the page number from the server, so the next load-more works from what
                    // actually arrived.
                    currentPage = liveRoomPage.getCurrent();
                    // A first page replaces the list, while any later page is appended.
                    if (liveRoomPage.getCurrent() == 1) {
                        rooms.clear();
                    }
                    if (liveRoomPage.getRecords() != null) rooms.addAll(liveRoomPage.getRecords());
                    moreAdapter.notifyDataSetChanged();

                    // For example, current 2 of 5 pages with records keeps load-more enabled;
                    // current 5 of 5, or an empty page, marks the end so no further page is
                    // requested.
                    if (liveRoomPage.getCurrent() < liveRoomPage.getPages() && liveRoomPage.getRecords() != null && liveRoomPage.getRecords().size() > 0) {
                        if (srlRefresh != null) srlRefresh.setEnableLoadMore(true);
                    } else {
                        if (srlRefresh != null) srlRefresh.finishLoadMoreWithNoMoreData();
                    }
                }
                if (moreAdapter != null) {
                    moreAdapter.showMessage("加载中，请稍后...");
                }
            }

            @Override
            public void onFinish() {
                // Stops both the refresh and the load-more spinners on success or error, whichever
                // one started the request.
                if (srlRefresh != null) {
                    srlRefresh.finishRefresh();
                    srlRefresh.finishLoadMore();
                }
            }
        });
    }

    /**
     * Fetches the latest state of the tapped room so a stale list entry is not opened; the
     * progress dialog opened here is closed in onFinish in every case.
     */
    public void getRoom(long roomId, LiveRoom oldRoom, int position) {
        ProgressDialog.start();
        LiveRepository.getInstance().getRoom(roomId).compose(RxUtil.bindToLifecycle(this)).subscribe(new ApiCallback<LiveRoom>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSuccess(LiveRoom liveRoom) {
                // A room that has ended is not opened; the list reloads from page 1 to drop it.
                if (liveRoom.getLiveStatus() == Constant.TYPE_LIVE_ROOM_STATUS_OVER) {
                    // 已下播
                    ToastUtils.show("直播间已下播");
                    // 刷新列表
                    getLiveRoomList(1);
                } else {
                    // 预言状态发生变化时刷新房间列表
                    if (oldRoom.getIsPredictRoom() != liveRoom.getIsPredictRoom()) {
                        // A changed prediction flag means the list is out of date, so page 1 is
                        // reloaded, with a toast when the prediction has ended.
                        getLiveRoomList(1);
                        if (liveRoom.getIsPredictRoom() == 0) {
                            ToastUtils.show("预言已结束");
                        }
                    }
                    EventBus.getDefault().post(new DrawerEvent(false, Gravity.LEFT));
                    // Replaces the stale entry before the list, page and type go to MainActivity.
                    rooms.set(position, liveRoom);
                    ((MainActivity) getActivity()).updateLiveRoom(position, rooms, currentPage, roomType);
                }
            }

            @Override
            public void onFinish() {
                ProgressDialog.stop();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The call can arrive before the fragment is attached, when there is no activity, so Glide
        // is left untouched then.
        if (getActivity() == null) {
            return;
        }
        if (isVisibleToUser) {
            GlideApp.with(this).resumeRequests();
        } else {
            GlideApp.with(this).pauseRequests();
        }
    }
}
