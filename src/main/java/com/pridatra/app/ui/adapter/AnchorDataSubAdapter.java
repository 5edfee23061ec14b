package com.pridatra.app.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.BetStatisticItem;

import java.util.List;

/**
 * One row of an anchor's prediction breakdown: a title and the left and right option columns. A
 * null value leaves its column empty.
 */
public class AnchorDataSubAdapter extends BaseQuickAdapter<BetStatisticItem, BaseViewHolder> {

    public AnchorDataSubAdapter(@Nullable List<BetStatisticItem> data) {
        super(R.layout.item_anchor_data_sub, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BetStatisticItem item) {
        String[] values = item.getValues();
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_left, values != null && values.length > 0 && values[0] != null ? values[0] : "");
        helper.setText(R.id.tv_right, values != null && values.length > 1 && values[1] != null ? values[1] : "");
    }
}
