/*
 * Search panel shown over the drawer: while the box is empty it lists locally saved history,
 * newest first and at most ten entries, and after a search the same RecyclerView switches to a
 * two-column grid of rooms. A search first asks liveRoomSearch whether anything matches and then
 * loads rooms page by page through getRooms. keyword is the shared state: an empty keyword means
 * history mode, and each asynchronous callback compares the text it captured with keyword so that
 * results for an old query are dropped. Tapping a room fetches it, closes the drawer and hands it
 * to MainActivity, and MoreFragment calls reset to return the panel to its empty state.
 */
package com.pridatra.app.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.pridatra.app.base.BaseFragment;
import com.pridatra.app.R;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.event.DrawerEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.adapter.MoreAdapter;
import com.pridatra.app.ui.adapter.SearchHistoryAdapter;
import com.pridatra.app.view.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索直播间：输入框为空时显示本机保存的搜索历史，搜索后显示匹配的直播间。
 */
public class SearchFragment extends BaseFragment {

    /**
     * Storage key under which SPUtil keeps the history as a list of strings.
     */
    private static final String KEY_HISTORY = "search_history";
    /**
     * search trims anything past this, so an eleventh distinct search drops the oldest entry.
     */
    private static final int MAX_HISTORY = 10;

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * The same list object is given to historyAdapter, so changing it and calling notify is enough
     * to redraw.
     */
    List<String> histories = new ArrayList<>();
    /**
     * Shared with roomAdapter in the same way.
     */
    List<LiveRoom> rooms = new ArrayList<>();
    SearchHistoryAdapter historyAdapter;
    MoreAdapter roomAdapter;
    /**
     * Empty in history mode; getRooms refuses to load while it is empty.
     */
    String keyword = "";
    /**
     * Last page number the server reported; load-more asks for the page after it.
     */
    int currentPage = 1;

    @Override
    public int getLayout() {
        return R.layout.fragment_search;
    }

    @Override
    public void initViewAndData() {
        // The TypeToken supplies the generic list type; the result is null when nothing has been
        // saved.
        List<String> saved = SPUtil.getInstance().getEntites(KEY_HISTORY, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (saved != null) {
            histories.addAll(saved);
        }
        historyAdapter = new SearchHistoryAdapter(histories);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Fills the box with the entry and runs the search, which also moves that entry to
                // the top.
                String text = histories.get(position);
                etSearch.setText(text);
                etSearch.setSelection(text.length());
                search(text);
            }
        });
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The child click comes from a control inside the item; the removal is saved at
                // once.
                histories.remove(position);
                saveHistory();
                historyAdapter.notifyDataSetChanged();
            }
        });
        roomAdapter = new MoreAdapter(rooms, this);
        // Shown whenever rooms is empty.
        roomAdapter.setEmptyView(new EmptyView(getContext()));
        roomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                getRoom(rooms.get(position).getRoomId());
            }
        });
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the current keyword from page 1.
                getRooms(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getRooms(currentPage + 1);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the search and done keyboard actions search; returning true consumes the
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    search(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only clearing the box switches back to history; typing does not start a search.
                if (s.length() == 0) {
                    showHistory();
                }
            }
        });
        showHistory();
    }

    private void showHistory() {
        keyword = "";
        // History mode has no paging, so both gestures are turned off.
        srlRefresh.setEnableRefresh(false);
        srlRefresh.setEnableLoadMore(false);
        // The list alternates between a linear and a grid layout, so each switch sets a fresh
        // layout manager.
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
    }

    private void saveHistory() {
        SPUtil.getInstance().setEntites(KEY_HISTORY, histories);
    }

    /**
     * The text is remembered first (newest on top, no repeats), then liveRoomSearch says whether
     * any room matches, and the matching rooms are listed page by page.
     */
    public void search(String text) {
        // Empty text only shows a toast and leaves the history and results unchanged.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show("请输入搜索内容");
            return;
        }
        CommonUtil.hideInput(getContext(), etSearch);
        // Removing the text before inserting it keeps entries unique: ["a","b"] searched with "b"
        // becomes ["b","a"].
        histories.remove(text);
        histories.add(0, text);
        while (histories.size() > MAX_HISTORY) {
            histories.remove(histories.size() - 1);
        }
        saveHistory();
        keyword = text;
        // Old results are cleared before the request so they do not appear under the new query.
        rooms.clear();
        srlRefresh.setEnableRefresh(true);
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvList.setAdapter(roomAdapter);
        roomAdapter.showMessage("搜索中，请稍后...");
        roomAdapter.notifyDataSetChanged();
        LiveRepository.getInstance().liveRoomSearch(text)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String[]>() {
                    @Override
                    public void onSuccess(String[] result) {
                        // keyword has changed if the user cleared the box or searched again in the
                        // meantime.
                        if (!TextUtils.equals(keyword, text)) {
                            return;
                        }
                        // No match turns off load-more; pull-to-refresh stays on and ends up on
                        // the same empty message through getRooms.
                        if (result == null || result.length == 0) {
                            srlRefresh.setEnableLoadMore(false);
                            roomAdapter.showMessage("未找到相关直播间");
                        } else {
                            getRooms(1);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        roomAdapter.showMessage(e);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    public void getRooms(int page) {
        // In history mode this only stops the refresh spinner.
        if (TextUtils.isEmpty(keyword)) {
            srlRefresh.finishRefresh();
            return;
        }
        // The keyword is captured so the callback can tell whether its response is stale.
        String text = keyword;
        LiveRepository.getInstance().getLiveRoom(page, Constant.PAGE_SIZE, text)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<Page<LiveRoom>>() {
                    @Override
                    public void onSuccess(Page<LiveRoom> result) {
                        if (!TextUtils.equals(keyword, text)) {
                            return;
                        }
                        // Page 1 replaces the list, and later pages append to it.
                        currentPage = result.getCurrent();
                        if (currentPage == 1) {
                            rooms.clear();
                        }
                        if (result.getRecords() != null) {
                            rooms.addAll(result.getRecords());
                        }
                        roomAdapter.showMessage("未找到相关直播间");
                        roomAdapter.notifyDataSetChanged();
                        // For example, page 2 of 3 enables load-more, and page 3 of 3 disables it.
                        srlRefresh.setEnableLoadMore(currentPage < result.getPages());
                    }

                    @Override
                    public void onError(ApiException e) {
                        roomAdapter.showMessage(e);
                    }

                    @Override
                    public void onFinish() {
                        // The views may already be unbound when the request finishes.
                        if (srlRefresh != null) {
                            srlRefresh.finishRefresh();
                            srlRefresh.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Opens the room in the live area like GameListFragment does; closing the drawer also closes
     * the search (MainActivity).
     */
    public void getRoom(long roomId) {
        ProgressDialog.start();
        LiveRepository.getInstance().getRoom(roomId)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<LiveRoom>() {
                    @Override
                    public void onSuccess(LiveRoom liveRoom) {
                        // An ended room is reported with a toast, and the list is reloaded from
                        // page 1 for the same keyword.
                        if (liveRoom.getLiveStatus() == Constant.TYPE_LIVE_ROOM_STATUS_OVER) {
                            ToastUtils.show("直播间已下播");
                            getRooms(1);
                            return;
                        }
                        // Closes the drawer first, then passes the room to the host activity.
                        EventBus.getDefault().post(new DrawerEvent(false, Gravity.START));
                        ((MainActivity) getActivity()).updateLiveRoom(liveRoom);
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Stopping the dialog here ends it whether the request succeeded or
                        // failed.
                        ProgressDialog.stop();
                    }
                });
    }

    /**
     * Back to the empty box and the history list.
     */
    void reset() {
        // Called by MoreFragment on reuse; it does nothing until the views are bound.
        if (etSearch == null) {
            return;
        }
        CommonUtil.hideInput(getContext(), etSearch);
        // Clearing the text also reaches showHistory through the watcher; rooms is cleared so the
        // next search starts empty.
        etSearch.setText("");
        rooms.clear();
        showHistory();
    }

    /**
     * Asks the parent MoreFragment to hide this panel and reset it.
     */
    public void onViewClicked() {
        ((MoreFragment) getParentFragment()).closeSearch();
    }
}
