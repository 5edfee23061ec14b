package com.pridatra.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pridatra.app.event.RechargeEnvent;
import com.pridatra.app.event.RefreshWalletEvent;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调：支付成功时发送 RechargeEnvent（BuyBambooActivity 补上首充/二充标记并刷新），
 * 取消或失败只提示，订单保持未支付。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BuyBambooActivity stores the order's app id before sending the PayReq.
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APPId, false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        try {
            if (!api.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new RechargeEnvent("WECHAT", 0, 0));
                EventBus.getDefault().post(new RefreshWalletEvent());
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.show("本次充值已取消");
            } else {
                ToastUtils.show("支付失败");
            }
        }
        finish();
    }
}
