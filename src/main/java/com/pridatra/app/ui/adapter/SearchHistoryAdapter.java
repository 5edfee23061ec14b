package com.pridatra.app.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;

import java.util.List;

/**
 * Lists past search terms as text rows and registers iv_close as a child click target, so the
 * owner's child-click listener, not this adapter, handles taps on it.
 */
public class SearchHistoryAdapter extends BaseQuickEmptyViewAdapter<String, BaseViewHolder> {

    public SearchHistoryAdapter(@Nullable List<String> data) {
        super(R.layout.item_search_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        helper.addOnClickListener(R.id.iv_close);
    }
}
