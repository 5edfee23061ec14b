/*
 * Receives the SDK's callbacks for a login authorization request. A granted code goes to
 * subscribers through the default EventBus, cancels and failures get a toast, and then the screen
 * closes. A first launch and a re-delivered intent both go through handle, which lets the SDK call
 * back into onReq or onResp.
 */
package com.pridatra.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pridatra.app.event.WXCodeEvent;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信授权回调：授权成功时把 code 通过 WXCodeEvent 交给发起授权的页面（登录 / 账号绑定），然后关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id was stored by the screen that sent the SendAuth request.
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APPId, false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        try {
            // handleIntent returns false for an intent the SDK does not recognise, and that case,
            // like a thrown exception, just closes the screen.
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
        // Other response types go straight to finish without any message.
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new WXCodeEvent(((SendAuth.Resp) resp).code));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.show("已取消微信授权");
            } else {
                ToastUtils.show("微信授权失败");
            }
        }
        finish();
    }
}
