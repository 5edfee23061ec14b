package com.pridatra.app.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.FloatMsg;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.glide.GlideImgManager;

import java.util.List;

/**
 * Floating ads beside the room's comments. A tap on the row jumps to the ad, iv_close dismisses it
 * for the day (item child click).
 */
public class LiveAdAdapter extends BaseQuickAdapter<FloatMsg, BaseViewHolder> {

    public LiveAdAdapter(@Nullable List<FloatMsg> data) {
        super(R.layout.item_live_ad, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FloatMsg item) {
        GlideImgManager.loadCornerImage(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.iv_ad),
                CommonUtil.dp2px(mContext, 4), true);
        helper.addOnClickListener(R.id.iv_close);
    }
}
