/*
 * Shows an anchor's bet statistics in a dialog that sits at the bottom in portrait and at the
 * right in landscape. The upper list has one row per BetStatistic and the lower list shows detail
 * rows for the selected one. initViewAndData sizes the window, creates both adapters and then
 * calls getData. getData loads the statistics for anchorId, refills the statistics list that the
 * upper adapter reads, and calls buildSubItems to build one detail list per statistic in the same
 * order. Tapping an upper row puts subItems at that position into the lower adapter, so the two
 * lists must stay index-aligned. An empty result shows mLinContent instead.
 */
package com.pridatra.app.ui.dialog;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.BetStatistic;
import com.pridatra.app.entity.BetStatisticItem;
import com.pridatra.app.entity.StageInfo;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.LogUtil;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ViewUtils;
import com.pridatra.app.ui.adapter.AnchorDataAdapter;
import com.pridatra.app.ui.adapter.AnchorDataSubAdapter;
import com.pridatra.app.view.VerticalDecoration;

import java.util.ArrayList;
import java.util.List;

public class AnchorDataDialog extends BaseDialog {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rv_sub)
    RecyclerView rvSub;
    @BindView(R.id.mLinContent)
    LinearLayout mLinContent;
    /**
     * anchorAdapter also serves as the marker that the views were already set up; see the early
     * return in initViewAndData.
     */
    AnchorDataAdapter anchorAdapter;
    AnchorDataSubAdapter subAdapter;
    /**
     * Passed to anchorAdapter as its data, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    List<BetStatistic> statistics = new ArrayList<>();
    List<List<BetStatisticItem>> subItems = new ArrayList<>();
    long anchorId;
    /**
     * The caller's value sets the portrait height; in landscape it is replaced by the real display
     * height.
     */
    int screenHeight;

    public AnchorDataDialog(long anchorId, int screenHeight) {
        this.anchorId = anchorId;
        this.screenHeight = screenHeight;
    }

    /**
     * Rebuilds subItems from scratch, one list per statistic in the same order. Each statistic
     * must have at least two itemInfo entries: entry 0 fills the left column and entry 1 the
     * right. The rows are a summary, the longest streak, then one row for each stage of the left
     * entry; for example, value X with winRate 60, winCount 3 and totalCount 5 gives the summary
     * cell "X\n60%(3/5)".
     */
    public void buildSubItems() {
        subItems.clear();
        for (int i = 0; i < statistics.size(); i++) {
            BetStatistic statistic = statistics.get(i);
            BetStatistic.ItemInfoBean leftItemInfo = statistic.getItemInfo().get(0);
            BetStatistic.ItemInfoBean rightItemInfo = statistic.getItemInfo().get(1);
            List<BetStatisticItem> items = new ArrayList<>();
            items.add(new BetStatisticItem("预言选项", new String[]{leftItemInfo.getValue() + "\n" + leftItemInfo.getWinRate() + "%(" + leftItemInfo.getWinCount() + "/" + leftItemInfo.getTotalCount() + ")", rightItemInfo.getValue() + "\n" + rightItemInfo.getWinRate() + "%(" + rightItemInfo.getWinCount() + "/" + rightItemInfo.getTotalCount() + ")"}));
            items.add(new BetStatisticItem("最高连开", new String[]{leftItemInfo.getMaxWinningStreak() + "局", rightItemInfo.getMaxWinningStreak() + "局"}));
            for (int j = 0; j < leftItemInfo.getStageInfo().size(); j++) {
                // An isWin of "3" leaves both cells empty. Otherwise a "1" puts the left value in
                // the left cell, and any other value puts the right value in the right cell.
                if (TextUtils.equals(leftItemInfo.getStageInfo().get(j).getIsWin(), "3")) {
                    items.add(new BetStatisticItem("第" + leftItemInfo.getStageInfo().get(j).getStage() + "局", new String[]{null, null}));
                } else {
                    items.add(new BetStatisticItem("第" + leftItemInfo.getStageInfo().get(j).getStage() + "局", new String[]{TextUtils.equals(leftItemInfo.getStageInfo().get(j).getIsWin(), "1") ? leftItemInfo.getValue() : null, TextUtils.equals(leftItemInfo.getStageInfo().get(j).getIsWin(), "1") ? null : rightItemInfo.getValue()}));
                }
            }
            subItems.add(items);
        }
    }

    @SuppressLint("CheckResult")
    public void getData() {
        // The progress indicator shown here is stopped in onFinish.
        ProgressDialog.start(true);
        LiveRepository.getInstance().getBetHistoryStatistic(anchorId).compose(RxUtil.<List<BetStatistic>>bindToLifecycle(this)).subscribeWith(new ApiCallback<List<BetStatistic>>() {
            @Override
            public void onSuccess(List<BetStatistic> model) {
                LogUtil.json(GsonUtil.toJson(model));
                if (model != null && model.size() > 0) {
                    // buildSubItems has to run before subItems.get(0), which fills the lower list
                    // with the first statistic's details.
                    mLinContent.setVisibility(View.GONE);
                    statistics.clear();
                    statistics.addAll(model);
                    anchorAdapter.notifyDataSetChanged();
                    buildSubItems();
                    subAdapter.setNewData(subItems.get(0));
                } else {
                    mLinContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onFinish() {
                ProgressDialog.stop();
            }
        });
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_anchor_data;
    }

    @Override
    public void initViewAndData() {
        // If Constant.updataDialogShow is set, the dialog closes itself at once, before any view
        // setup or request.
        if(Constant.updataDialogShow){
            dismissAllowingStateLoss();
            return;
        }
        // If the adapters already exist, setup stops here. A repeated call therefore adds no
        // second decorations, creates no new adapters and sends no new request.
        if (anchorAdapter != null) {
            return;
        }
        mLinContent.setVisibility(View.GONE);
        tvName.setText("预言统计");
        Window window = getDialog().getWindow();
        // Landscape uses the full real display height with a fixed dp_420 width at the right and
        // the Dialog_right animation. Portrait sits at the bottom with the caller's height. Both
        // set lin_root's minimum height to screenHeight so the content fills the window.
        if(getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            screenHeight = CommonUtil.getRealDisplay(getContext()).y;
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.width = ViewUtils.getDimension(R.dimen.dp_420);
            layoutParams.height = screenHeight;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.Dialog_right);
            getDialog().findViewById(R.id.lin_root).setMinimumHeight(screenHeight);
        }else {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.height = screenHeight;
            window.setAttributes(layoutParams);
            getDialog().findViewById(R.id.lin_root).setMinimumHeight(screenHeight);
        }

        rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvList.addItemDecoration(new VerticalDecoration(getContext()));
        anchorAdapter = new AnchorDataAdapter(statistics);
        anchorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((AnchorDataAdapter) adapter).setSelectPos(position);
                // This relies on buildSubItems having run for the current statistics. A position
                // past the end of subItems would throw.
                subAdapter.setNewData(subItems.get(position));
            }
        });
        rvList.setAdapter(anchorAdapter);

        rvSub.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvSub.addItemDecoration(new VerticalDecoration(getContext()));
        // Starts empty and is filled by getData once the statistics arrive.
        subAdapter = new AnchorDataSubAdapter(new ArrayList<>());
        rvSub.setAdapter(subAdapter);

        getData();
    }


    /**
     * Tapping the back icon closes the dialog.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        dismiss();
    }
}
