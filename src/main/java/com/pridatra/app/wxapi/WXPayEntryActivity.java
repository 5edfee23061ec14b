/*
 * Reuses the parent's intent handling but answers payment responses instead of authorization ones,
 * and always closes afterwards.
 */
package com.pridatra.app.wxapi;

import com.pridatra.app.event.RechargeEnvent;
import com.pridatra.app.event.RefreshWalletEvent;
import com.pridatra.app.tools.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调：支付成功时发送 RechargeEnvent（BuyBambooActivity 补上首充/二充标记并刷新），
 * 取消或失败只提示，订单保持未支付。Receiving the intent works as in WXEntryActivity.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are acted on: a success posts the recharge event and then a wallet
        // refresh, while other types close silently.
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
