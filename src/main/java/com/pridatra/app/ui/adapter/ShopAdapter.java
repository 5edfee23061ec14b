/*
 * Binds shop items into adapter_shop_item: an image, the name, a minimum purchase label, the price
 * with an optional struck-through original and discount badge, and a recommend badge. Prices
 * arrive as strings and are parsed with Double.parseDouble, so a non-numeric price throws while
 * binding.
 */
package com.pridatra.app.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.ShopItemInfo;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.glide.GlideImgManager;

import java.util.List;

public class ShopAdapter extends BaseQuickEmptyViewAdapter<ShopItemInfo, BaseViewHolder> {

    Activity activity;

    public ShopAdapter(@Nullable List<ShopItemInfo> data, Activity activity) {
        super(R.layout.adapter_shop_item, data);

        this.activity = activity;
    }

    /**
     * Multiplies the parsed price by the discount rate and rounds with getDoubleHalfUp; a price of
     * "100" at rate 0.8 passes 80.0 to it.
     */
    private String getDiscountPrice(String price, double discount) {

        return CommonUtil.getDoubleHalfUp(Double.parseDouble(price) * discount);


    }

    @Override
    protected void convert(BaseViewHolder helper, ShopItemInfo item) {
        // An image URL takes precedence over the local guideRes. With neither, the default cover
        // is shown.
        if (!TextUtils.isEmpty(item.getImgUrl())) {

            ImageView headimg = helper.getView(R.id.mImgIcon);
            GlideImgManager.loadImage(activity, item.getImgUrl(), headimg, R.drawable.bg_live_default_cover);

        } else if (item.getGuideRes() != 0) {
            ImageView headimg = helper.getView(R.id.mImgIcon);
            GlideImgManager.loadImage(activity, item.getGuideRes(), headimg, R.drawable.bg_live_default_cover);

        } else {
            ImageView headimg = helper.getView(R.id.mImgIcon);
            GlideImgManager.loadImage(activity, R.drawable.bg_live_default_cover, headimg, R.drawable.bg_live_default_cover);
        }
        helper.setText(R.id.mTvName, item.getName());
        // A minimum of 0, 1 or -1 shows no label; only other values, such as 5, produce 最低兑换 5.
        if ((item.getOnceMinBuyNum() != 0)&&(item.getOnceMinBuyNum() != 1)&&(item.getOnceMinBuyNum() != (-1)) ) {
            helper.setText(R.id.mTvMaxNum, "最低兑换 " + item.getOnceMinBuyNum());
        } else {
            helper.setText(R.id.mTvMaxNum, "");
        }
        // A rate of exactly 1 means no discount: the old price is blanked and the badge hidden.
        // Any other rate shows the discounted price, the original price with the strikethrough
        // flag added to its paint, and a badge from getShowDisCount.
        if (item.getDiscountRate() == 1) {
            helper.setText(R.id.mtvMoney, CommonUtil.getDoubleHalfUp(Double.parseDouble(item.getPrice()))
            );


            helper.setText(R.id.mtvOldMoney, "");
            helper.setGone(R.id.mTvDisCount, false);
        } else {
            helper.setText(R.id.mtvMoney, getDiscountPrice(item.getPrice(), item.getDiscountRate()) + "");


            helper.setText(R.id.mtvOldMoney, CommonUtil.getDoubleHalfUp(Double.parseDouble(item.getPrice())));
            helper.setGone(R.id.mTvDisCount, true);

            helper.setText(R.id.mTvDisCount, "超值" + CommonUtil.doubleToRestult(getShowDisCount(item.getDiscountRate())) + "折");

            TextView mtvOldMoney = helper.getView(R.id.mtvOldMoney);
            mtvOldMoney.getPaint().setFlags(mtvOldMoney.getPaint().getFlags() | Paint. STRIKE_THRU_TEXT_FLAG);

        }
        if (item.getIsRecommend() == 1) {

            helper.setGone(R.id.mImgRecommend, true);

        } else {
            helper.setGone(R.id.mImgRecommend, false);


        }
    }

    /**
     * Turns a rate into the 折 figure of the badge: 0.75 becomes 7.5 before doubleToRestult formats
     * it.
     */
    private double getShowDisCount(double d) {

        return d *10;
    }
}
