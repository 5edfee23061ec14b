/*
 * Lists recharge options with coin count, the price to pay and, when it differs, the struck-out
 * list price. The price comes from getActivityPrice, which reads the ActivityBean given to
 * setConfig; the highlighted row is the one whose adapter position equals selectPos.
 */
package com.pridatra.app.ui.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.PayConfig;
import com.pridatra.app.tools.CommonUtil;

import java.util.List;

/**
 * 充值预设金额。选中项高亮；有折扣活动（activityType 1）时显示活动价并划掉原价，
 * 与 BuyBambooActivity 计算支付金额的规则一致。点击经 BuyBambooAdapter$1 交给 onItemSelectedListener。
 */
public class BuyBambooAdapter extends BaseQuickAdapter<PayConfig.RechargeSetsBean, BaseViewHolder> {

    OnItemSelectedListener onItemSelectedListener;
    /**
     * Null until setConfig is called; getActivityPrice then returns each price unchanged.
     */
    private PayConfig.ActivityBean config;
    /**
     * -1 matches no adapter position, so no row starts selected.
     */
    private int selectPos = -1;

    public BuyBambooAdapter(@Nullable List<PayConfig.RechargeSetsBean> data) {
        super(R.layout.item_buy_bamboo, data);
    }

    public void setConfig(PayConfig.ActivityBean config) {
        this.config = config;
    }

    /**
     * -1 clears the selection.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        // Rebinds every row so both the old and the new selected row update their highlight.
        notifyDataSetChanged();
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayConfig.RechargeSetsBean item) {
        helper.setText(R.id.tv_coin, CommonUtil.doubleToString(item.getBambooNum()) + "金币");
        double price = item.getBambooPrice();
        double payPrice = getActivityPrice(price);
        helper.setText(R.id.tv_price, "¥" + CommonUtil.doubleToRestult(payPrice));
        TextView oldPrice = helper.getView(R.id.tv_old_price);
        // The strike-through flag is OR-ed into the existing paint flags on each bind, so recycled
        // views keep it too.
        oldPrice.getPaint().setFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        oldPrice.setText("¥" + CommonUtil.doubleToRestult(price));
        // setGone shows the view when the flag is true: the list price appears only when the
        // activity price differs, e.g. 100 with factor 0.9 pays 90 and shows 100 struck out.
        helper.setGone(R.id.tv_old_price, payPrice != price);
        helper.getView(R.id.lin_item).setSelected(helper.getAdapterPosition() == selectPos);
        helper.itemView.setOnClickListener(new BuyBambooAdapter$1(this, helper));
    }

    /**
     * activityType 1 multiplies the price by the factor of its amount band; any other type keeps it.
     */
    private double getActivityPrice(double amount) {
        if (config == null || config.getActivityType() != 1) {
            return amount;
        }
        double factor;
        // Bands by list price: below 50, 50 to under 200, 200 to under 1000, 1000 to under 5000,
        // then 5000 and up; e.g. 200 lands in the third band and uses getYiqianCoin.
        if (amount < 50) {
            factor = config.getWushiCoin();
        } else if (amount < 200) {
            factor = config.getLianbaiCoin();
        } else if (amount < 1000) {
            factor = config.getYiqianCoin();
        } else if (amount < 5000) {
            factor = config.getWuqianCoin();
        } else {
            factor = config.getWuqianPlusCoin();
        }
        return amount * factor;
    }

    public interface OnItemSelectedListener {
        void onSelected(int pos);
    }
}
