/*
 * Handles taps on child views inside rows of the enclosing SendGiveFragment's giveRecords list.
 * Only the tv_confirm child reacts: it opens a confirmation dialog whose message includes the
 * row's coin amount, and whose confirm button gets a listener built from this handler, the row
 * position and its record.
 */
package com.pridatra.app.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.app.R;
import com.pridatra.app.entity.SendRecord;
import com.pridatra.app.ui.dialog.CommonDialog;

/**
 * Row child clicks of the sent-gift list: the confirm button asks first, and the dialog's confirm
 * runs SendGiveFragment$2$1, which calls confirmGive.
 */
class SendGiveFragment$2 implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * The owning fragment; its giveRecords list is indexed with the adapter position.
     */
    final SendGiveFragment this$0;

    SendGiveFragment$2(SendGiveFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any other child id returns before the list lookup, so it never reads giveRecords.
        if (view.getId() != R.id.tv_confirm) {
            return;
        }
        SendRecord record = this$0.giveRecords.get(position);
        new CommonDialog.Builder()
                .setTitle("确认赠送")
                .setMessage("对方已接收，确认后" + record.getCoin() + "金币将转入对方账户")
                .setCancelBtn("取消", null)
                .setConfirmBtn("确认", new SendGiveFragment$2$1(this, position, record))
                .build()
                .show(this$0.getFragmentManager());
    }
}
