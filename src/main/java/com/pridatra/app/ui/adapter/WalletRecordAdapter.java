/*
 * Binds each CoinRecord of the wallet history into an item_wallet_record row. The trade type picks
 * the icon and sometimes replaces the description line, the signed amount string sets the amount
 * text and its colour, and a month header appears only where a row's month differs from the row
 * above. convert runs for each bound row and reads the previous item from getData(), so records of
 * one month must sit next to each other in the list for the headers to group correctly.
 */
package com.pridatra.app.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.CoinRecord;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;

import java.util.List;

public class WalletRecordAdapter extends BaseQuickEmptyViewAdapter<CoinRecord, BaseViewHolder> {

    public WalletRecordAdapter(@Nullable List<CoinRecord> data) {
        super(R.layout.item_wallet_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinRecord item) {
        helper.setText(R.id.tv_date, item.getMonthTime());
        // Description is the default second line; the fixed-label branches below overwrite it,
        // while bet, goods and ZJ_BET types keep it.
        helper.setText(R.id.tv_user_phone, item.getDetailContent());

        // Trade types are matched by enum constant name. A null or unlisted type falls to the
        // final else branch, which uses the send icon and the description.
        if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.GIVE_COIN.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_send);
            helper.setText(R.id.tv_user_phone, item.getDetailContent());
        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.GIVEN_COIN.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_get);
            helper.setText(R.id.tv_user_phone, item.getDetailContent());
        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.BUY_ALIPAY_ORDER.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_alipay);
            // Both purchase branches and both gift branches replace the description with fixed
            // label text.
            helper.setText(R.id.tv_user_phone, "支付宝支付");
        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.BUY_WECHAT_ORDER.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_weichat);
            helper.setText(R.id.tv_user_phone, "微信支付");
        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.RECHARGE_GIFT.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_regist);
            helper.setText(R.id.tv_user_phone, "优惠活动");
        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.REGISTER_GIFT.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_regist);
            helper.setText(R.id.tv_user_phone, "优惠活动");
        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.BET_SETTLE_FINISH.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_bet);

        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.BET_FROZEN.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_bet);

        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.BET_UNFROZEN.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_bet);

        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.BET_CANCEL.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_bet);

        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.BET_RE_SETTLE.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_bet);
        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.BUY_GOODS.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_duihuan);
        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.ZJ_BET.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_bet);

        } else {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_send);
            helper.setText(R.id.tv_user_phone, item.getDetailContent());
        }

        helper.setText(R.id.tv_name, item.getShowTradeName());
        helper.setText(R.id.tv_time, CommonUtil.strToDateFormat(item.getSecondsTime(), "MM-dd HH:mm:ss", "MM-dd HH:mm"));

        // The amount string is parsed once and reused for both colour and text; a null amount
        // gives 0.
        double realvalue = (item != null && item.getShowAmount() != null) ? Double.parseDouble(item.getShowAmount()) : 0;

        // The sign comes from the leading "-" of the raw string, not from realvalue. So "-0.00"
        // takes this branch but parses to 0 and lands in the grey zero case. In both branches a
        // ZJ_ORDER_CANCEL status shows the cancel tag and greys the amount whatever its value;
        // otherwise a non-zero negative is coloured 57BFC1 and a non-zero positive EB565D.
        if (item.getShowAmount() != null && item.getShowAmount().startsWith("-")) {
            if (TextUtils.equals(item.getCurrentStatus(), "ZJ_ORDER_CANCEL")) {
                helper.setGone(R.id.tv_cancel_state, true);
                helper.setTextColor(R.id.tv_amount, ColorUtils.getColor(R.color.color_999999));
            } else if (realvalue == 0) {
                helper.setGone(R.id.tv_cancel_state, false);
                helper.setTextColor(R.id.tv_amount, ColorUtils.getColor(R.color.color_999999));
            } else {
                helper.setGone(R.id.tv_cancel_state, false);
                helper.setTextColor(R.id.tv_amount, ColorUtils.getColor(R.color.color_57BFC1));
            }
        } else {
            if (TextUtils.equals(item.getCurrentStatus(), "ZJ_ORDER_CANCEL")) {
                helper.setGone(R.id.tv_cancel_state, true);
                helper.setTextColor(R.id.tv_amount, ColorUtils.getColor(R.color.color_999999));
            } else if (realvalue == 0) {
                helper.setGone(R.id.tv_cancel_state, false);
                helper.setTextColor(R.id.tv_amount, ColorUtils.getColor(R.color.color_999999));
            } else {
                helper.setGone(R.id.tv_cancel_state, false);
                helper.setTextColor(R.id.tv_amount, ColorUtils.getColor(R.color.color_EB565D));
            }
        }

        // Negative amounts keep the minus that doubleToString renders from realvalue. Others get
        // an explicit "+": for example "12.5" becomes "+" plus doubleToString(12.5), and a null
        // amount prints "+0.00".
        if (item.getShowAmount() != null && item.getShowAmount().startsWith("-")) {
            helper.setText(R.id.tv_amount, CommonUtil.doubleToString(realvalue));
        } else {
            if (item.getShowAmount() == null) {
                helper.setText(R.id.tv_amount, "+0.00");
            } else {
                helper.setText(R.id.tv_amount, "+" + CommonUtil.doubleToString(realvalue));
            }
        }

        // Row 0 always shows the lin_date header and hides the divider. A later row hides the
        // header and shows the divider only when its month text equals the previous row's, so
        // months A, A, B give header, divider, header.
        if (helper.getAdapterPosition() > 0) {
            if (TextUtils.equals(getData().get(helper.getAdapterPosition() - 1).getMonthTime(), item.getMonthTime())) {
                helper.setGone(R.id.lin_date, false);
                helper.setGone(R.id.v_divide, true);

            } else {
                helper.setGone(R.id.lin_date, true);
                helper.setGone(R.id.v_divide, false);
            }
        } else {
            helper.setGone(R.id.lin_date, true);
            helper.setGone(R.id.v_divide, false);

        }
        // Registers lin_copy so that the adapter's child-click listener receives taps on it for
        // this row.
        helper.addOnClickListener(R.id.lin_copy);
    }

}
