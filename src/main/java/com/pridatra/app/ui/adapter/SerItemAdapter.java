package com.pridatra.app.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;

import java.util.List;

/**
 * Binds a list of strings to the item_serlist layout, but convert sets nothing, so every row shows
 * only what the layout itself defines.
 */
public class SerItemAdapter extends BaseQuickEmptyViewAdapter<String, BaseViewHolder> {

    public SerItemAdapter(@Nullable List<String> data) {
        super(R.layout.item_serlist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
