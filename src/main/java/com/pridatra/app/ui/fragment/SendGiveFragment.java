/*
 * Shows the user's send records as a paged list with pull to refresh and load more, and confirms a
 * give when a row's listener calls confirmGive. initViewAndData wires the refresh layout, the
 * adapter and the row click handler, then starts a refresh. getData fetches one page and either
 * replaces or extends giveRecords, which the adapter shares. confirmGive posts the order number,
 * and on success it drops the matching row and reloads the user info.
 */
package com.pridatra.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseFragment;
import com.pridatra.app.entity.SendRecord;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.coin.CoinRepository;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.ui.adapter.SendGiveAdapter;
import com.pridatra.app.view.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendGiveFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    SendGiveAdapter giveAdapter;
    /**
     * The adapter is built over this same list, so every change here must be followed by a notify
     * call on giveAdapter.
     */
    List<SendRecord> giveRecords = new ArrayList<>();


    /**
     * Last page loaded, taken from the server's reply; load more asks for the page after it.
     */
    int givePage = 1;

    public static SendGiveFragment newInstance() {
        Bundle args = new Bundle();
        SendGiveFragment fragment = new SendGiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On success the row is looked up again by orderNo, since the list may have changed while the
     * request ran.
     */
    public void confirmGive(int position, String orderNo, int coin) {

        // Stopped only in onFinish below.
        ProgressDialog.start();

        CoinRepository.getInstance().confirmGive(orderNo)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }

                    @Override
                    public void onSuccess(String s) {

                        // The analytics event carries the amount as text, e.g. coin 50 becomes
                        // "50".
                        Map<String,String> value = new HashMap<>();
                        value.put("Amount",coin+"");
                        MobclickAgent.onEvent(AppManager.getsApplication(),"SendSuccessful",value);

                        ToastUtils.show("该赠送已完成");
                        // Only the first row with a matching orderNo is removed; if none matches,
                        // the list is left as it is.
                        for (int i = 0; i < giveRecords.size(); i++) {
                            if (TextUtils.equals(giveRecords.get(i).getOrderNo(), orderNo)) {
                                giveRecords.remove(i);
                                giveAdapter.notifyItemRemoved(i);
                                break;
                            }
                        }
                        // Reloads the user info after a give, with an empty success listener.
                        CommonRequest.getUserInfo(SendGiveFragment.this, false, new CommonRequest.OnSuccessListener() {
                            @Override
                            public void onSuccess() {

                            }
                        });
                    }
                });
    }

    public void getData(int pageNum) {

        CoinRepository.getInstance().getGiveData(pageNum, Constant.PAGE_SIZE).compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<Page<SendRecord>>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Both are finished because the same call serves both refresh and load
                        // more.
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(Page<SendRecord> page) {

                        givePage = page.getCurrent();

                        // Page 1 means a refresh, so the old rows are dropped and the list is
                        // replaced rather than extended.
                        if (page.getCurrent() == 1) {
                            giveRecords.clear();
                        }

                        giveRecords.addAll(page.getRecords());
                        giveAdapter.notifyDataSetChanged();
                        // For example, page 2 of 3 keeps load more on, while page 3 of 3 turns it
                        // off; a reply reporting zero pages also turns it off.
                        if (page.getCurrent() < page.getPages()) {
                            srlRefresh.setEnableLoadMore(true);
                        } else {
                            srlRefresh.setEnableLoadMore(false);
                        }
                    }
                });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_send_record;
    }

    @Override
    public void initViewAndData() {

        // Refresh always restarts at page 1; load more uses givePage + 1, e.g. 3 after page 2 has
        // loaded.
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(givePage + 1);
            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        giveAdapter = new SendGiveAdapter(giveRecords);

        giveAdapter.setEmptyView(new EmptyView(getActivity()));

        giveAdapter.setOnItemChildClickListener(new SendGiveFragment$2(this));

        rvList.setAdapter(giveAdapter);
        // Starts a refresh, which through the listener above loads page 1 as the first data.
        srlRefresh.autoRefresh();
    }
}
