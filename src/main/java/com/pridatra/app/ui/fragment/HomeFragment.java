/*
 * Runs the live home screen. A vertical ViewPager2 shows the rooms in the current list, rooms, and
 * is filled either from the paged main list kept in mainRooms or from a category list handed over
 * by updateLiveData. Each LiveFragment page calls setCurrentFragment when it resumes; that leaves
 * the previous IM chat group, joins the new one and tells the websocket which room is shown.
 * Incoming websocket events and chat messages go to that current page, and also to
 * FullScreenFragment while in landscape. changeLand and changePort move the room's video between
 * the page and the full-screen fragment. The fragment also loads the marquee notices, float ads
 * and in-room banners.
 */
package com.pridatra.app.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseFragment;
import com.pridatra.app.entity.BannerItem;
import com.pridatra.app.entity.FloatMsg;
import com.pridatra.app.entity.LiveMsg;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.entity.RoomContent;
import com.pridatra.app.entity.RoomMessage;
import com.pridatra.app.entity.User;
import com.pridatra.app.event.DrawerEvent;
import com.pridatra.app.event.RoomFinishEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.http.websocket.LiveWsManager;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.ChatRoomManager;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.FloatMsgManger;
import com.pridatra.app.tools.LiveRoomBannerManger;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.adapter.HomeFragmentStateAdapter;
import com.pridatra.app.view.MarqueTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播主页：竖向ViewPager2里每个直播间一个LiveFragment，横屏时由FullScreenFragment接管画面。
 * The shown list is either the main list (getLiveRoom) or, after a room is picked in the left
 * drawer, that category's list ("not main mode", left through setDefaultType).
 */
public class HomeFragment extends BaseFragment {

    /**
     * Page size for the main list only. The category list uses Constant.PAGE_SIZE.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.vp_content)
    ViewPager2 vpContent;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.fl_port)
    FrameLayout flPort;
    @BindView(R.id.fl_land)
    FrameLayout flLand;
    @BindView(R.id.mMarqueTextView)
    MarqueTextView mMarqueTextView;
    @BindView(R.id.mLinNotice)
    LinearLayout mLinNotice;
    @BindView(R.id.mLinNoData)
    LinearLayout mLinNoData;
    @BindView(R.id.mImgRefreash)
    ImageView mImgRefreash;

    /**
     * Text of the mode button in the rooms; "返回" with a defaultLiveRoom shows that room's avatar.
     */
    public String modeText = "";
    /**
     * The main-list room that was shown when the category list took over.
     */
    public LiveRoom defaultLiveRoom;

    HomeFragmentStateAdapter adapter;
    /**
     * The list the pager shows. showRooms replaces it with a new list rather than editing it, so
     * the changes below always work on a copy.
     */
    List<LiveRoom> rooms = new ArrayList<>();
    /**
     * Every page of the main list loaded so far. It is kept while a category list is shown, so
     * setDefaultType can restore it without a request.
     */
    List<LiveRoom> mainRooms = new ArrayList<>();
    /**
     * Filled by getFloatAd with FloatMsgManger's available items; getFloatMsgArr hands it out.
     */
    List<FloatMsg> floatMsgs = new ArrayList<>();
    /**
     * The page that resumed last. Chat, websocket and player calls go to it, and it is null when
     * the list is empty.
     */
    LiveFragment currentFragment;
    FullScreenFragment fullScreenFragment;
    /**
     * The room whose chat group was joined. leaveRoom resets it to null.
     */
    LiveRoom currentRoom;
    /**
     * A room opened (a push at start) before the main list's first page came; opened again over it.
     */
    LiveRoom pendingRoom;
    /**
     * True from changeLand until changePort.
     */
    boolean fullScreen = false;
    boolean notMainMode = false;
    /**
     * True while a page request of either list is running, refreshes included, so loadMore does
     * not start a second one.
     */
    boolean loadingMore = false;
    /**
     * Main list paging, and the category list's source (GameListFragment's roomType) and page.
     */
    int mainPage = 1;
    /**
     * Total page count from the last main response. loadMore stops once mainPage reaches it.
     */
    int mainPages = 1;
    /**
     * Set from roomType by the category overload of updateLiveData; -1 until then.
     */
    int category = -1;
    int categoryPage = 1;
    boolean categoryHasMore = true;
    /**
     * Top padding for a display cutout. It is kept here when setNotchHeight runs before the view
     * exists.
     */
    int notchHeight = 0;
    Runnable marqueeHideRunnable = new Runnable() {
        @Override
        public void run() {
            // The view may already be unbound when this delayed hide runs.
            if (mLinNotice != null) {
                mLinNotice.setVisibility(View.GONE);
            }
        }
    };
    /**
     * nextRoom posts this with a delay. Removing it before each post keeps at most one switch
     * pending.
     */
    Runnable nextRoomRunnable = new Runnable() {
        @Override
        public void run() {
            nextRoomNow();
        }
    };

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViewAndData() {
        // Applies a notch height that arrived before the view was created.
        if (notchHeight > 0) {
            getView().setPadding(0, notchHeight, 0, 0);
        }
        // The adapter starts with the empty rooms list, and showRooms later gives it each new list
        // through setDataArr.
        adapter = new HomeFragmentStateAdapter(this, rooms);
        vpContent.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        vpContent.setAdapter(adapter);
        vpContent.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Near the end of the list the next page is fetched, so swiping can go on.
                if (position >= rooms.size() - 2) {
                    // For example, with 20 rooms loaded, selecting position 18 or 19 calls
                    // loadMore.
                    loadMore();
                }
            }
        });
        // Pull-down reloads the first page. Further pages come from swiping near the end, not from
        // the refresh layout's load-more.
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // A tap on the empty placeholder retries page 1 of whichever list is active.
        mLinNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        // LiveWsManager holds a single room listener. This fragment installs itself here and
        // removes itself in onDestroy.
        LiveWsManager.getInstance().setLiveRoomListener(new LiveWsManager.OnReceiveMessageListener() {
            @Override
            public void onReceive(LiveMsg msg) {
                dealWsMessage(msg);
            }

            @Override
            public void onNewRoom(long roomId) {
                // 400 also confirms the room just announced; only another room switches.
                if (roomId > 0 && (currentRoom == null || currentRoom.getRoomId() != roomId)) {
                    getRoom(roomId);
                }
            }
        });
        // The handler switches to the UI thread itself, and messages from a group other than the
        // current room's (for example one just left) are dropped.
        ChatRoomManager.getInstance().observeReceiveMessage(new ChatRoomManager.OnReceiveMessageListener() {
            @Override
            public void onReceive(List<RoomMessage> message, String groupId) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (currentRoom != null && TextUtils.equals(groupId, currentRoom.getImGroupId())) {
                            showMessages(message, false);
                        }
                    }
                });
            }
        });
        // The menu dot, the first main page, the float ads and the room banner are requested one
        // after another without waiting for each other.
        updateNotice();
        getMainRooms(1);
        getFloatAd();
        getRoomBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the websocket callback so no event reaches this destroyed fragment.
        LiveWsManager.getInstance().setLiveRoomListener(null);
    }

    /**
     * Stores the height for a later initViewAndData and applies it at once if the view already
     * exists.
     */
    public void setNotchHeight(int height) {
        notchHeight = height;
        if (getView() != null) {
            getView().setPadding(0, height, 0, 0);
        }
    }

    /**
     * Logged-out users are sent to login. Otherwise the user notice is marked as seen, the menu
     * dot is updated, and the drawer on the end side is requested through a DrawerEvent.
     */
    public void onViewClicked() {
        if (!UserManager.getInstance().isLogin()) {
            ToastUtils.show("登录进入个人中心");
            LoginActivity.start(getActivity());
            return;
        }
        SPUtil.getInstance().setBoolean("userNotice", false);
        updateNotice();
        EventBus.getDefault().post(new DrawerEvent(true, Gravity.END));
    }

    /* ---------------- room lists ---------------- */

    private void refresh() {
        // Both branches reload page 1 of the list that is currently shown.
        if (notMainMode) {
            getCategoryRooms(1);
        } else {
            getMainRooms(1);
        }
    }

    /**
     * In main mode, page 2 of 3 fetches page 3, and page 3 of 3 does nothing. In category mode the
     * request is made only while categoryHasMore.
     */
    private void loadMore() {
        if (loadingMore) {
            return;
        }
        if (notMainMode) {
            if (categoryHasMore) {
                getCategoryRooms(categoryPage + 1);
            }
        } else if (mainPage < mainPages) {
            getMainRooms(mainPage + 1);
        }
    }

    public void getMainRooms(int page) {
        loadingMore = true;
        LiveRepository.getInstance().getLiveRoom(page, PAGE_SIZE, "")
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<Page<LiveRoom>>() {
                    @Override
                    public void onSuccess(Page<LiveRoom> result) {
                        // Page numbers come from the response, not from the request. A reply to
                        // page 1 empties the cache so a refresh replaces it.
                        mainPage = result.getCurrent();
                        mainPages = result.getPages();
                        if (mainPage == 1) {
                            mainRooms.clear();
                        }
                        if (result.getRecords() != null) {
                            mainRooms.addAll(result.getRecords());
                        }
                        // In category mode only the cache is updated and the pager is left alone.
                        // Page 1 jumps to the first room, and later pages keep the current
                        // position.
                        if (!notMainMode) {
                            showRooms(new ArrayList<>(mainRooms), mainPage == 1 ? 0 : vpContent.getCurrentItem());
                            // pendingRoom is taken out before updateLiveData, because
                            // updateLiveData would set it again while mainRooms is still empty.
                            if (pendingRoom != null) {
                                LiveRoom room = pendingRoom;
                                pendingRoom = null;
                                updateLiveData(room);
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                        // The no-data view appears only if nothing is shown, so a failed later
                        // page keeps the rooms already loaded.
                        if (!notMainMode) {
                            setNoData(rooms.isEmpty());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Clears the in-flight flag so the next swipe near the end can fetch
                        // again, and ends any pull-to-refresh animation if the view still exists.
                        loadingMore = false;
                        if (srlRefresh != null) {
                            srlRefresh.finishRefresh();
                        }
                    }
                });
    }

    /**
     * Same sources as GameListFragment: -1 all rooms, -2 prediction rooms, else one category.
     */
    public void getCategoryRooms(int page) {
        Observable<Page<LiveRoom>> observable;
        if (category == -1) {
            observable = LiveRepository.getInstance().getRoomList(page, Constant.PAGE_SIZE, "");
        } else if (category == -2) {
            observable = LiveRepository.getInstance().getYuyanRoomList(page, Constant.PAGE_SIZE, 1, "");
        } else {
            observable = LiveRepository.getInstance().getRoomList(page, Constant.PAGE_SIZE, category, "");
        }
        loadingMore = true;
        observable.compose(RxUtil.bindToLifecycle(this)).subscribe(new ApiCallback<Page<LiveRoom>>() {
            @Override
            public void onSuccess(Page<LiveRoom> result) {
                // A reply that arrives after setDefaultType has restored the main list is ignored.
                if (!notMainMode) {
                    return;
                }
                categoryPage = result.getCurrent();
                List<LiveRoom> records = result.getRecords() == null ? new ArrayList<LiveRoom>() : result.getRecords();
                // For example, page 2 of 2 gives false, and so does an empty page whatever the
                // page count says.
                categoryHasMore = categoryPage < result.getPages() && records.size() > 0;
                // Page 1 replaces the shown list. Later pages are added to a copy of the current
                // list, and the selected position is kept.
                List<LiveRoom> list = categoryPage == 1 ? new ArrayList<LiveRoom>() : new ArrayList<>(rooms);
                list.addAll(records);
                showRooms(list, categoryPage == 1 ? 0 : vpContent.getCurrentItem());
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onFinish() {
                loadingMore = false;
                if (srlRefresh != null) {
                    srlRefresh.finishRefresh();
                }
            }
        });
    }

    /**
     * The position is clamped into range: 5 with 3 rooms becomes 2, and -1 becomes 0. An empty
     * list leaves the chat group and drops the current page, so nothing is routed to a stale page.
     */
    private void showRooms(List<LiveRoom> list, int position) {
        if (vpContent == null) {
            return;
        }
        rooms = list;
        adapter.setDataArr(rooms);
        setNoData(rooms.isEmpty());
        if (!rooms.isEmpty()) {
            vpContent.setCurrentItem(Math.max(0, Math.min(position, rooms.size() - 1)), false);
        } else {
            leaveRoom();
            currentFragment = null;
        }
    }

    private void setNoData(boolean empty) {
        mLinNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the pager's layout size, unlike GONE. The menu icon here shows only
        // together with the placeholder.
        vpContent.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        ivMenu.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Linear scan of the shown list. Returns the first match, or -1 when the room is not in it.
     */
    private int indexOf(long roomId) {
        for (int i = 0; i < rooms.size(); i++) {
            if (rooms.get(i).getRoomId() == roomId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens one room: the one in the list if present, else inserted after the current room.
     */
    public void updateLiveData(LiveRoom room) {
        if (room == null || vpContent == null) {
            return;
        }
        // A room opened before the first main page arrived is remembered. getMainRooms then opens
        // it again, because its first page replaces the list.
        if (mainRooms.isEmpty() && !notMainMode) {
            pendingRoom = room;
        }
        if (fullScreen) {
            changePort();
        }
        int index = indexOf(room.getRoomId());
        if (index < 0) {
            List<LiveRoom> list = new ArrayList<>(rooms);
            // A room that is not in the list goes right after the current one. With 5 rooms and
            // position 2 shown, it is inserted at 3 and selected. In an empty list it goes to 0.
            index = list.isEmpty() ? 0 : vpContent.getCurrentItem() + 1;
            list.add(index, room);
            showRooms(list, index);
        } else {
            vpContent.setCurrentItem(index, false);
        }
    }

    /**
     * The four-argument form with roomType -1, meaning the all-rooms source.
     */
    public void updateLiveData(int position, List<LiveRoom> list, int page) {
        updateLiveData(position, list, page, -1);
    }

    /**
     * A room picked from a category list: that list (page by page, as GameListFragment loaded it)
     * replaces the main list until the mode button returns.
     */
    public void updateLiveData(int position, List<LiveRoom> list, int page, int roomType) {
        if (vpContent == null) {
            return;
        }
        if (fullScreen) {
            changePort();
        }
        // The main room is remembered only when leaving main mode. A second category pick keeps
        // the room chosen before the first.
        if (!notMainMode) {
            defaultLiveRoom = currentRoom;
        }
        notMainMode = true;
        modeText = "返回";
        category = roomType;
        // Paging continues from the page the caller already loaded, and categoryHasMore is reset
        // until a response says otherwise.
        categoryPage = page;
        categoryHasMore = true;
        showRooms(new ArrayList<>(list), position);
    }

    public boolean isNotMainMode() {
        return notMainMode;
    }

    /**
     * Does nothing outside category mode. Otherwise it restores the cached main list at the index
     * of the remembered room (the last match, or 0 if none), and fetches page 1 when the cache is
     * empty.
     */
    public void setDefaultType() {
        if (!notMainMode) {
            return;
        }
        notMainMode = false;
        modeText = "";
        int index = 0;
        if (defaultLiveRoom != null) {
            for (int i = 0; i < mainRooms.size(); i++) {
                if (mainRooms.get(i).getRoomId() == defaultLiveRoom.getRoomId()) {
                    index = i;
                }
            }
        }
        defaultLiveRoom = null;
        showRooms(new ArrayList<>(mainRooms), index);
        if (mainRooms.isEmpty()) {
            getMainRooms(1);
        }
    }

    /**
     * Fetches one room and opens it through updateLiveData, with a progress dialog shown until the
     * request finishes. A room whose status is over gets a toast and is not opened.
     */
    public void getRoom(long roomId) {
        ProgressDialog.start();
        LiveRepository.getInstance().getRoom(roomId)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<LiveRoom>() {
                    @Override
                    public void onSuccess(LiveRoom room) {
                        if (room.getLiveStatus() == Constant.TYPE_LIVE_ROOM_STATUS_OVER) {
                            ToastUtils.show("直播间已下播");
                            return;
                        }
                        updateLiveData(room);
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }

    /**
     * A room that went off air leaves both lists; the drawer's lists drop it too.
     */
    public void removeRoom(long roomId) {
        // The event is posted before this fragment checks its own lists, so other lists drop the
        // room even when it is not shown here.
        EventBus.getDefault().post(new RoomFinishEvent(roomId));
        // The loop runs backwards so that removing an entry does not skip the next one, and every
        // duplicate goes.
        for (int i = mainRooms.size() - 1; i >= 0; i--) {
            if (mainRooms.get(i).getRoomId() == roomId) {
                mainRooms.remove(i);
            }
        }
        int index = indexOf(roomId);
        // A room only in mainRooms, or a call while the view is gone, ends here after the cache
        // update.
        if (index < 0 || vpContent == null) {
            return;
        }
        if (fullScreen && currentRoom != null && currentRoom.getRoomId() == roomId) {
            changePort();
        }
        int current = vpContent.getCurrentItem();
        List<LiveRoom> list = new ArrayList<>(rooms);
        list.remove(index);
        // Removing a room before the current one shifts the position down: with current 4 and
        // index 1, the pager stays on the same room at 3. Removing the current room keeps the
        // index, so the next room slides in.
        showRooms(list, index < current ? current - 1 : current);
    }

    /**
     * Edits the room objects in place. Lists built with new ArrayList hold the same objects, so
     * mainRooms sees the change for rooms it shares with the shown list.
     */
    public void setIsPredictRoom(long roomId, int isPredictRoom) {
        for (LiveRoom room : rooms) {
            if (room.getRoomId() == roomId) {
                room.setIsPredictRoom(isPredictRoom);
            }
        }
    }

    /**
     * After a failed start: the toast is shown first, the switch follows a second later.
     */
    public void nextRoom() {
        if (vpContent == null) {
            return;
        }
        // Each call restarts the one-second delay.
        vpContent.removeCallbacks(nextRoomRunnable);
        vpContent.postDelayed(nextRoomRunnable, 1000);
    }

    /**
     * Moves to the next room with animation and wraps at the end: with 3 rooms at position 2 it
     * goes to 0. Does nothing with fewer than two rooms or in landscape.
     */
    public void nextRoomNow() {
        if (vpContent == null || rooms.size() < 2 || fullScreen) {
            return;
        }
        int next = vpContent.getCurrentItem() + 1;
        vpContent.setCurrentItem(next < rooms.size() ? next : 0, true);
    }

    /* ---------------- current room ---------------- */

    /**
     * Called by each LiveFragment when it resumes: a new room leaves the old chat group, enters
     * the new one and is announced on the websocket.
     */
    public void setCurrentFragment(LiveFragment fragment) {
        currentFragment = fragment;
        LiveRoom room = fragment.liveRoom;
        if (room != null && (currentRoom == null || currentRoom.getRoomId() != room.getRoomId())) {
            // leaveRoom clears currentRoom, so the new room is stored before enterChatRoom, which
            // only joins a group equal to currentRoom's.
            leaveRoom();
            currentRoom = room;
            fragment.clearComment();
            enterChatRoom(room);
            LiveWsManager.getInstance().changeRoom(room.getRoomId());
        }
        // The resumed page is refreshed even when its room did not change.
        currentRoom = room;
        fragment.initFromHome();
        fragment.setMode();
    }

    private void leaveRoom() {
        if (currentRoom != null && !TextUtils.isEmpty(currentRoom.getImGroupId())) {
            // Exits the group only when the room has a group id. currentRoom becomes null in
            // either case.
            ChatRoomManager.getInstance().exitChatRoom(currentRoom.getImGroupId());
        }
        currentRoom = null;
    }

    public void enterChatRoom(LiveRoom room) {
        // Only the shown room's group: every live page asks for its own after an IM login.
        if (room == null || currentRoom == null || TextUtils.isEmpty(room.getImGroupId())
                || !TextUtils.equals(currentRoom.getImGroupId(), room.getImGroupId())) {
            return;
        }
        ChatRoomManager.getInstance().enterChatRoom(room.getImGroupId(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The join notice (type 1) is sent only if the user is logged in and the room is
                // still the shown one after the async join. A join error is ignored.
                if (UserManager.getInstance().isLogin() && currentRoom != null
                        && TextUtils.equals(currentRoom.getImGroupId(), room.getImGroupId())) {
                    sendMessage("", 1, null, null);
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * Chat of the current room: 0 text, 1 join, 2 like. The own message is shown at once, since
     * the group does not echo it back.
     */
    public void sendMessage(String content, int type, String atId, String atName) {
        User user = UserManager.getInstance().getUser();
        // Sending silently does nothing without a user or a group id.
        if (user == null || currentRoom == null || TextUtils.isEmpty(currentRoom.getImGroupId())) {
            return;
        }
        RoomMessage message = new RoomMessage();
        message.setType(type);
        message.setContent(content);
        message.setFromUserId(user.getId());
        message.setFromUserName(user.getNickname());
        message.setAtUserId(atId);
        message.setAtUserName(atName);
        ChatRoomManager.getInstance().sendMessage(currentRoom.getImGroupId(), message, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessages(Collections.singletonList(message), true);
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                // Only failed text messages are reported. Failed join and like messages go
                // unnoticed.
                if (type == 0) {
                    ToastUtils.show("发送失败");
                }
            }
        });
    }

    private void showMessages(List<RoomMessage> messages, boolean isSelf) {
        if (currentFragment == null || messages.isEmpty()) {
            return;
        }
        // Every message goes to the comment list. Only non-empty text messages (type 0) also
        // become danmu, and in landscape they go to the full-screen view too.
        currentFragment.addLastComment(new ArrayList<>(messages));
        for (RoomMessage message : messages) {
            if (message.getType() == 0 && !TextUtils.isEmpty(message.getContent())) {
                currentFragment.sendDanmu(message.getContent(), isSelf);
                if (fullScreen && fullScreenFragment != null) {
                    fullScreenFragment.sendDanmu(message.getContent(), isSelf);
                }
            }
        }
    }

    private void dealWsMessage(LiveMsg msg) {
        // Events reach the page only while it is attached, and reach the full-screen fragment only
        // in landscape.
        if (currentFragment != null && currentFragment.isAdded()) {
            currentFragment.dealWsMessage(msg);
        }
        if (fullScreen && fullScreenFragment != null && fullScreenFragment.isAdded()) {
            fullScreenFragment.dealWsMessage(msg);
        }
    }

    public ViewPager2 getVpContent() {
        return vpContent;
    }

    /**
     * Each of these player calls goes to the current page and does nothing when there is none.
     */
    public void startPlay() {
        if (currentFragment != null) {
            currentFragment.startPlay();
        }
    }

    public void stopTXPlay() {
        if (currentFragment != null) {
            currentFragment.stopTXPlay();
        }
    }

    public void Txdestroy() {
        if (currentFragment != null) {
            currentFragment.Txdestroy();
        }
    }

    public void updateNotice() {
        if (ivMenu == null) {
            return;
        }
        // The dot shows when logged out, or while the user notice has not been seen (an unset
        // value counts as unseen).
        boolean dot = !UserManager.getInstance().isLogin() || SPUtil.getInstance().getBoolean("userNotice", true);
        ivMenu.setImageResource(dot ? R.drawable.ic_menu_dot : R.drawable.ic_menu);
        if (currentFragment != null && currentFragment.isAdded()) {
            currentFragment.updateNotice();
        }
    }

    /* ---------------- full screen ---------------- */

    public Fragment getFullScreenFragment() {
        return fullScreenFragment;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * The video layout of the current room moves into FullScreenFragment, shown in fl_land.
     */
    public void changeLand() {
        // Does nothing without a current page and room, or when already in landscape.
        if (currentFragment == null || currentRoom == null || fullScreen) {
            return;
        }
        fullScreen = true;
        // Page dialogs are closed before the orientation change.
        currentFragment.exitDialog();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        flPort.setVisibility(View.GONE);
        flLand.setVisibility(View.VISIBLE);
        if (fullScreenFragment == null) {
            fullScreenFragment = FullScreenFragment.newInstance();
        }
        // The full-screen fragment is created once and reused. It receives the page's video
        // container and playback state before it is shown.
        fullScreenFragment.setUpFullScreen(currentFragment.mFlCOntet, currentFragment.serStarted, currentRoom,
                currentFragment.loading, currentFragment.coverType);
        if (fullScreenFragment.isAdded()) {
            // commitNow attaches or shows it immediately, so it is ready in the same call. An
            // already added fragment is shown instead of being added a second time.
            getChildFragmentManager().beginTransaction().show(fullScreenFragment).commitNowAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().add(R.id.fl_land, fullScreenFragment).commitNowAllowingStateLoss();
        }
    }

    public void changePort() {
        if (!fullScreen) {
            return;
        }
        fullScreen = false;
        // The full-screen fragment is hidden, not removed, so the next changeLand reuses it. The
        // page then takes the video container back through setUpLiveScreen.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (fullScreenFragment != null) {
            fullScreenFragment.exitDialog();
            fullScreenFragment.clearLiveRoom();
            getChildFragmentManager().beginTransaction().hide(fullScreenFragment).commitNowAllowingStateLoss();
        }
        flLand.setVisibility(View.GONE);
        flPort.setVisibility(View.VISIBLE);
        if (currentFragment != null && currentFragment.isAdded()) {
            currentFragment.setUpLiveScreen(currentFragment.mFlCOntet, currentRoom);
        }
    }

    /* ---------------- notice marquee, ads, banners ---------------- */

    /**
     * Horn messages queued by MarqueQueueManager scroll once over the portrait page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomContent(RoomContent roomContent) {
        // Notices are skipped in landscape. A new notice cancels any pending hide and restarts the
        // marquee.
        if (mMarqueTextView == null || fullScreen || roomContent == null) {
            return;
        }
        mMarqueTextView.removeCallbacks(marqueeHideRunnable);
        mLinNotice.setVisibility(View.VISIBLE);
        mMarqueTextView.stop();
        mMarqueTextView.setText(roomContent.getContent());
        mMarqueTextView.start(1, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After one pass the bar stays for 3 more seconds, then hides.
                mMarqueTextView.postDelayed(marqueeHideRunnable, 3000);
            }
        });
    }

    public List<FloatMsg> getFloatMsgArr() {
        return floatMsgs;
    }

    private void getFloatAd() {
        UserRepository.getInstance().getFloatManage()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<List<FloatMsg>>() {
                    @Override
                    public void onSuccess(List<FloatMsg> result) {
                        // A null result is stored as an empty list. floatMsgs then holds only what
                        // FloatMsgManger reports as available, and the shown page rebuilds its
                        // float ad.
                        FloatMsgManger.getInstance().setNewData(result == null ? new ArrayList<FloatMsg>() : result);
                        floatMsgs.clear();
                        floatMsgs.addAll(FloatMsgManger.getInstance().getAvailData());
                        if (currentFragment != null && currentFragment.isAdded()) {
                            currentFragment.initFloatAd();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Banner type 4 is the small banner inside the rooms; LiveRoomBannerManger hands it on.
     */
    private void getRoomBanner() {
        // A null result is stored as an empty list. Errors are ignored, so the manager keeps
        // whatever data it had.
        UserRepository.getInstance().getBanner(Constant.TYPE_BANNER_LIVE_ROOM)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<List<BannerItem>>() {
                    @Override
                    public void onSuccess(List<BannerItem> result) {
                        LiveRoomBannerManger.getInstance().setData(result == null ? new ArrayList<BannerItem>() : result);
                    }

                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
