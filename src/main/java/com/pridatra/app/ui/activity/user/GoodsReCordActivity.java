/*
 * Lists the user's goods exchanges inside a pull-to-refresh list. getData pages through the coin
 * history and keeps only the records that keep accepts, appending them to records, the list the
 * adapter draws. Page 1 replaces the list and later pages extend it. currentPage tracks the
 * server's page so that load-more can ask for the next one. If a page adds nothing while more
 * pages remain, getData fetches the next page by itself, so an empty-looking screen is never shown
 * while matches could still exist further on.
 */
package com.pridatra.app.ui.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.CoinRecord;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.coin.CoinRepository;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.ui.adapter.WalletRecordAdapter;
import com.pridatra.app.view.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录。后台没有单独的商城订单接口，这里分页读取金币流水（getCoinHistory），
 * 只保留交易类型为 BUY_GOODS 的记录。
 */
public class GoodsReCordActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvTitle;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;

    /**
     * The adapter holds this same list instance, so it must be changed in place and not
     * reassigned, or notifyDataSetChanged would redraw a list that is no longer being changed.
     */
    List<CoinRecord> records = new ArrayList<>();
    WalletRecordAdapter adapter;
    /**
     * Last page the server returned; load-more asks for the next one.
     */
    int currentPage = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_goods_record;
    }

    @Override
    public void initViewAndData() {
        tvTitle.setText("兑换记录");
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WalletRecordAdapter(records);
        adapter.setEmptyView(new EmptyView(this));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The copy button copies the record's detail content, and the bounds check ignores
                // positions that are stale after the list has changed.
                if (view.getId() == R.id.lin_copy && position >= 0 && position < records.size()) {
                    CommonUtil.copyMsg(GoodsReCordActivity.this, records.get(position).getDetailContent());
                    ToastUtils.show("已复制");
                }
            }
        });
        rvRecord.setAdapter(adapter);
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with page 3 already shown, load-more requests page 4; a
                // pull-to-refresh always starts again from page 1.
                getData(currentPage + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(1);
            }
        });
        // Only the first load shows the progress dialog; refresh and load-more show the layout's
        // own indicators.
        ProgressDialog.start(true);
        getData(1);
    }

    public void getData(int page) {
        CoinRepository.getInstance().getCoinHistory(page, Constant.PAGE_SIZE)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<Page<CoinRecord>>() {
                    @Override
                    public void onSuccess(Page<CoinRecord> page) {
                        // Taken from the server's reply instead of from the page that was
                        // requested, so later load-more requests follow what actually arrived.
                        currentPage = page.getCurrent();
                        // A page-1 reply clears the list, so a refresh replaces the old rows
                        // instead of duplicating them.
                        if (page.getCurrent() == 1) {
                            records.clear();
                        }
                        // The size before filtering, used below to tell whether this page added
                        // any rows.
                        int kept = records.size();
                        // A page without a record list counts as contributing nothing.
                        if (page.getRecords() != null) {
                            for (CoinRecord record : page.getRecords()) {
                                if (keep(record)) {
                                    records.add(record);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Load-more stays enabled only while pages remain; for example, current 3
                        // of 3 pages turns it off.
                        srlRefresh.setEnableLoadMore(page.getCurrent() < page.getPages());
                        // For example, if page 1 of 5 holds 20 records and none of them is
                        // BUY_GOODS, nothing is added, so page 2 is fetched at once; this repeats
                        // until a page adds a row or the last page is reached.
                        if (records.size() == kept && page.getCurrent() < page.getPages()) {
                            getData(page.getCurrent() + 1);
                        }
                        adapter.showDefaultMessage();
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                        adapter.showMessage(e);
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });
    }

    /**
     * Which records of the coin history this screen lists: the exchanges.
     */
    boolean keep(CoinRecord record) {
        // Compares against the enum constant's name, "BUY_GOODS". A record whose trade type is
        // null or any other value is left out.
        return TextUtils.equals(record.getTradeType(), Constant.TRADE_TYPE.BUY_GOODS.name());
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        onBackPressed();
    }
}
