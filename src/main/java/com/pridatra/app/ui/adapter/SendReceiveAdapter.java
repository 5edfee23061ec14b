/*
 * Binds the receiver's view of gift records in the same item_send_record layout, reusing
 * SendGiveAdapter.statusText for the label.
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
 * Gifts sent to me. Accept and cancel (item child clicks) show while the gift is still open.
 */
public class SendReceiveAdapter extends BaseQuickEmptyViewAdapter<SendRecord, BaseViewHolder> {

    public SendReceiveAdapter(@Nullable List<SendRecord> data) {
        super(R.layout.item_send_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SendRecord item) {
        // Open means the status name equals ZJ_ORDER_START, the state labeled 待接收; both action
        // buttons depend on it.
        boolean open = TextUtils.equals(item.getCurrentStatus(), Constant.ORDER_STATUS.ZJ_ORDER_START.name());
        helper.setText(R.id.tv_phone, "来自 " + item.getPhone());
        helper.setText(R.id.tv_amount, item.getCoin() + "金币");
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_state, SendGiveAdapter.statusText(item.getCurrentStatus()));
        // Confirm belongs to the sender's view and never shows here.
        helper.setGone(R.id.tv_confirm, false);
        helper.setGone(R.id.tv_accept, open);
        helper.setGone(R.id.tv_cancel, open);
        // Both buttons are registered as child clicks on every bind, even while hidden.
        helper.addOnClickListener(R.id.tv_accept);
        helper.addOnClickListener(R.id.tv_cancel);
    }
}
