/*
 * Binds each quick bet amount string to one label, showing the "max" entry as "最大" and every other
 * entry as given.
 */
package com.pridatra.app.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;

import java.util.List;

/**
 * 下注快捷金额（5、50、200、1000、5000、max），点击由调用方的 OnItemClickListener 处理。
 */
public class BetPayAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BetPayAdapter(@Nullable List<String> data) {
        super(R.layout.item_bet_pay, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Only the shown text changes; the list item itself keeps the value "max".
        helper.setText(R.id.tv_amount, "max".equals(item) ? "最大" : item);
    }
}
