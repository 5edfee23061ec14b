/*
 * Binds the sender's view of gift records: receiver phone, coins, time and a status label, with
 * only the confirm button ever shown. statusText turns status names into labels here and in
 * SendReceiveAdapter, which shares the item_send_record layout.
 */
package com.pridatra.app.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.SendRecord;
import com.pridatra.app.tools.Constant;

import java.util.List;

/**
 * Gifts I sent. The confirm button (item child click) shows only once the receiver has accepted.
 */
public class SendGiveAdapter extends BaseQuickEmptyViewAdapter<SendRecord, BaseViewHolder> {

    public SendGiveAdapter(@Nullable List<SendRecord> data) {
        super(R.layout.item_send_record, data);
    }

    /**
     * Shared by both record adapters: the status name of Constant.ORDER_STATUS as a short label.
     */
    static String statusText(String status) {
        // Compared by enum name, so null or any string outside these five names yields an empty
        // label.
        if (TextUtils.equals(status, Constant.ORDER_STATUS.ZJ_ORDER_START.name())) {
            return "待接收";
        } else if (TextUtils.equals(status, Constant.ORDER_STATUS.ZJ_ORDER_ACCEPT.name())) {
            return "待确认";
        } else if (TextUtils.equals(status, Constant.ORDER_STATUS.ZJ_ORDER_CANCEL.name())) {
            return "已取消";
        } else if (TextUtils.equals(status, Constant.ORDER_STATUS.ZJ_ORDER_BACK_CANCEL.name())) {
            return "已撤回";
        } else if (TextUtils.equals(status, Constant.ORDER_STATUS.ZJ_ORDER_FINISH.name())) {
            return "已完成";
        }
        return "";
    }

    @Override
    protected void convert(BaseViewHolder helper, SendRecord item) {
        helper.setText(R.id.tv_phone, "赠送给 " + item.getPhone());
        helper.setText(R.id.tv_amount, item.getCoin() + "金币");
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_state, statusText(item.getCurrentStatus()));
        // setGone shows the view when the condition holds, so confirm appears only in the accepted
        // state.
        helper.setGone(R.id.tv_confirm, TextUtils.equals(item.getCurrentStatus(), Constant.ORDER_STATUS.ZJ_ORDER_ACCEPT.name()));
        // The shared layout also holds the receiver's two buttons, which stay hidden here.
        helper.setGone(R.id.tv_accept, false);
        helper.setGone(R.id.tv_cancel, false);
        // Registered as a child click so the host's item child click listener receives it.
        helper.addOnClickListener(R.id.tv_confirm);
    }
}
