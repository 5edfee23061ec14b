/*
 * Shows received give records as a paged list with pull to refresh and load more, and lets a row
 * be accepted or cancelled. getData fills receiveRecords one page at a time, and the adapter draws
 * from that same list. accept and cancel each send the record's orderNo and show a progress dialog
 * until the request finishes. On success each logs an analytics event and then changes the row in
 * place: accept marks it accepted and redraws it, while cancel removes it.
 */
package com.pridatra.app.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseFragment;
import com.pridatra.app.entity.AcceptGiveResult;
import com.pridatra.app.entity.SendRecord;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.coin.CoinRepository;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.ui.adapter.SendReceiveAdapter;
import com.pridatra.app.view.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendReceiveFragment extends BaseFragment {

    SendReceiveAdapter receiveAdapter;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    /**
     * Shared with receiveAdapter, so a change here shows only after a matching notify call.
     */
    List<SendRecord> receiveRecords = new ArrayList<>();

    /**
     * Last page loaded, as reported by the server; load more requests the next one.
     */
    int receivePage = 1;

    public static SendReceiveFragment newInstance() {
        Bundle args = new Bundle();
        SendReceiveFragment fragment = new SendReceiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Accepts a received give by its orderNo; on success the record object itself is updated, so
     * any list holding it sees the new status.
     */
    public void accept(int position, SendRecord record) {
        // Paired with the stop in onFinish.
        ProgressDialog.start();
        CoinRepository.getInstance().acceptGive(record.getOrderNo()).
                compose(RxUtil.bindToLifecycle(this)).
                subscribe(new ApiCallback<AcceptGiveResult>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }

                    @Override
                    public void onSuccess(AcceptGiveResult acceptGiveResult) {

                        Map<String,String> value = new HashMap<>();
                        // Both values become text by string concatenation, e.g. coin 20 gives
                        // "20".
                        value.put("IsFirstTime",acceptGiveResult.getFirstGive()+"");
                        value.put("Amount",record.getCoin()+"");
                        MobclickAgent.onEvent(AppManager.getsApplication(),"ReceiveSuccessful",value);

                        ToastUtils.show("等待对方确认");
                        // The status is set by enum name and redrawn in place rather than
                        // reloading the page. The row is looked up again, since the list may have
                        // changed while the request ran.
                        record.setCurrentStatus(Constant.ORDER_STATUS.ZJ_ORDER_ACCEPT.name());
                        // indexOf matches by SendRecord.equals; a result of -1 means the record is
                        // gone and nothing is redrawn.
                        int index = receiveRecords.indexOf(record);
                        if (index >= 0) receiveAdapter.notifyItemChanged(index);
                    }
                });

    }

    /**
     * Cancels a give by the record's orderNo; on success the record leaves the list.
     */
    public void cancel(int position, SendRecord sendRecord) {
        ProgressDialog.start();

        CoinRepository.getInstance().cancelGive(sendRecord.getOrderNo())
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

                        Map<String,String> value = new HashMap<>();
                        value.put("Amount",sendRecord.getCoin()+"");
                        MobclickAgent.onEvent(AppManager.getsApplication(),"SendCanceled",value);

                        ToastUtils.show("该赠送已取消");
                        // The row is looked up again, since the list may have changed while the
                        // request ran.
                        int index = receiveRecords.indexOf(sendRecord);
                        // The guard skips removal when the record is no longer in the list, e.g.
                        // after a refresh replaced it.
                        if (index >= 0) {
                            receiveRecords.remove(index);
                            receiveAdapter.notifyItemRemoved(index);
                        }
                    }
                });
    }

    /**
     * Loads one page of received records; page 1 replaces the list and later pages append to it.
     */
    public void getData(int pageNum) {

        CoinRepository.getInstance().getGivenData(pageNum, Constant.PAGE_SIZE).compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<Page<SendRecord>>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Both are finished because one method serves both refresh and load more.
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(Page<SendRecord> page) {

                        // Taken from the reply, not from pageNum, so load more continues from the
                        // page the server returned.
                        receivePage = page.getCurrent();

                        if (page.getCurrent() == 1) {
                            receiveRecords.clear();
                        }

                        receiveRecords.addAll(page.getRecords());
                        receiveAdapter.notifyDataSetChanged();
                        // Load more stays on only while pages remain, e.g. page 1 of 4 enables it
                        // and page 4 of 4 disables it.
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

        // Refresh restarts at page 1; load more asks for receivePage + 1.
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(receivePage + 1);
            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        receiveAdapter = new SendReceiveAdapter(receiveRecords);

        receiveAdapter.setEmptyView(new EmptyView(getActivity()));

        receiveAdapter.setOnItemChildClickListener(new SendReceiveFragment$2(this));

        rvList.setAdapter(receiveAdapter);
        // Triggers the first load through the refresh listener set above.
        srlRefresh.autoRefresh();
    }

}
