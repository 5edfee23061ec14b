/*
 * Reuses the parent record screen for the full coin record: it retitles it, shows the wallet
 * action row whose two buttons open the recharge and send screens, and keeps every CoinRecord.
 */
package com.pridatra.app.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pridatra.app.R;
import com.pridatra.app.entity.CoinRecord;

/**
 * 钱包明细：全部金币流水，顶部按钮去充值和赠送。
 */
public class WalletRecordActivity extends GoodsReCordActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WalletRecordActivity.class));
    }

    @Override
    public void initViewAndData() {
        super.initViewAndData();
        tvTitle.setText("钱包明细");
        findViewById(R.id.lin_wallet_actions).setVisibility(View.VISIBLE);
        findViewById(R.id.mImgRecharge).setOnClickListener(v -> BuyBambooActivity.start(this));
        findViewById(R.id.mImgSend).setOnClickListener(v -> SendBambooActivity.start(this));
    }

    @Override
    boolean keep(CoinRecord record) {
        // True for every record, so none is filtered out here.
        return true;
    }
}
