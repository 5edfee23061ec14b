/*
 * Shows each phrase string as the text of one row; no click handling happens in this adapter.
 */
package com.pridatra.app.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;

import java.util.List;

/**
 * Horizontal row of ready-made chat phrases above the input box.
 */
public class QuickReplyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public QuickReplyAdapter(@Nullable List<String> data) {
        super(R.layout.item_quick_reply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
