/*
 * Handles taps on child views in rows of the enclosing SendReceiveFragment's receiveRecords list,
 * choosing by view id. tv_accept calls the fragment's accept with the position and record at once.
 * tv_cancel only opens a confirmation dialog that shows the record's coin amount. Any other id
 * does nothing.
 */
package com.pridatra.app.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.app.R;
import com.pridatra.app.entity.SendRecord;
import com.pridatra.app.ui.dialog.CommonDialog;

/**
 * Row child clicks of the received-gift list: accept goes straight to accept, cancel asks first
 * and the dialog's confirm runs SendReceiveFragment$2$1, which calls cancel.
 */
class SendReceiveFragment$2 implements BaseQuickAdapter.OnItemChildClickListener {
    final SendReceiveFragment this$0;

    SendReceiveFragment$2(SendReceiveFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The record is read before the id is checked, so every child click needs a valid index
        // into receiveRecords, including one that then does nothing.
        SendRecord record = this$0.receiveRecords.get(position);
        if (view.getId() == R.id.tv_accept) {
            this$0.accept(position, record);
        } else if (view.getId() == R.id.tv_cancel) {
            new CommonDialog.Builder()
                    .setTitle("取消赠送")
                    .setMessage("取消后" + record.getCoin() + "金币将退回对方账户")
                    .setCancelBtn("再想想", null)
                    .setConfirmBtn("确认取消", new SendReceiveFragment$2$1(this, position, record))
                    .build()
                    .show(this$0.getFragmentManager());
        }
    }
}
