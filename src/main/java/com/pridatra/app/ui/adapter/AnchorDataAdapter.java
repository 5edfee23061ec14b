/*
 * Lists bet statistic groups by name as a selectable column, highlighting the row whose adapter
 * position equals selectedPos with a white background and black text while the rest are gray.
 * setSelectPos rebinds every row so the old and new selections both repaint.
 */
package com.pridatra.app.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.BetStatistic;
import com.pridatra.app.tools.ColorUtils;

import java.util.List;

public class AnchorDataAdapter extends BaseQuickAdapter<BetStatistic, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted; a value outside the list highlights nothing.
     */
    int selectedPos = 0;

    public AnchorDataAdapter(@Nullable List<BetStatistic> data) {
        super(R.layout.item_anchor, data);

    }

    public void setSelectPos(int pos) {
        selectedPos = pos;
        notifyDataSetChanged();

    }

    @Override
    protected void convert(BaseViewHolder holder, BetStatistic betStatistic) {
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvName.setSingleLine(true);
        tvName.setSelected(true);
        tvName.setFocusable(true);
        tvName.setFocusableInTouchMode(true);
        holder.setText(R.id.tv_name, betStatistic.getGroupName());
        // The match is made on the holder's adapter position at bind time, not on the data object,
        // so the highlight follows positions when data changes.
        if (holder.getAdapterPosition() == selectedPos) {
            holder.setBackgroundRes(R.id.tv_name, R.color.bg_white);
            holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.text_black));

        } else {
            holder.setBackgroundRes(R.id.tv_name, R.color.color_F5F5F9);
            holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.bg_gray_drak));

        }

    }


}
