/*
 * Shows the account state of the user kept by UserManager and runs the actions on it: changing the
 * phone and the password, binding and unbinding Alipay, WeChat and QQ, and logging out. setupView
 * redraws the labels, so every change ends by reloading the user and calling it. A bind fetches
 * the platform's keys from the server, lets that platform's SDK return a token and an open id, and
 * sends them through bind. Every server call goes through request, which opens the progress dialog
 * and shows any failure as a toast.
 */
package com.pridatra.app.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.User;
import com.pridatra.app.entity.WeiChatQQAuthInfo;
import com.pridatra.app.entity.WxResultInfo;
import com.pridatra.app.event.LogoutEvent;
import com.pridatra.app.event.UserEvent;
import com.pridatra.app.event.WXCodeEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.alipay.Alipay;
import com.pridatra.app.tools.alipay.AuthResult;
import com.pridatra.app.ui.activity.login.ForgetPwdActivity;
import com.pridatra.app.ui.dialog.CommonDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import io.reactivex.Observable;

/**
 * 账号设置：手机号、密码、第三方账号（支付宝/微信/QQ）绑定与解绑、退出登录。
 */
public class UserSettingActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvTitle;
    @BindView(R.id.tv_identify)
    TextView tvIdentify;
    @BindView(R.id.lin_mobile)
    LinearLayout linMobile;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_password_state)
    TextView tvPasswordState;
    @BindView(R.id.lin_password)
    LinearLayout linPassword;
    @BindView(R.id.tv_alipay_state)
    TextView tvAlipayState;
    @BindView(R.id.lin_alipay)
    LinearLayout linAlipay;
    @BindView(R.id.tv_wechat_state)
    TextView tvWechatState;
    @BindView(R.id.lin_wechat)
    LinearLayout linWechat;
    @BindView(R.id.tv_qq_state)
    TextView tvQqState;
    @BindView(R.id.lin_qq)
    LinearLayout linQq;
    @BindView(R.id.lin_logout)
    LinearLayout linLogout;

    /**
     * Set only while a WeChat bind is in progress, so a WXCodeEvent meant for login is ignored.
     */
    private WeiChatQQAuthInfo wechatAuthInfo;

    @Override
    public int getLayout() {
        return R.layout.activity_user_setting;
    }

    @Override
    public void initViewAndData() {
        tvTitle.setText("账号设置");
        setupView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        setupView();
    }

    private void setupView() {
        User user = UserManager.getInstance().getUser();
        // With no kept user the labels keep their previous text.
        if (user == null) {
            return;
        }
        tvIdentify.setText(String.valueOf(user.getPandaCode()));
        tvMobile.setText(TextUtils.isEmpty(user.getPhone()) ? "未绑定" : user.getPhone());
        // The password is a number: 0 means no password has been set, and any other value means
        // one exists.
        tvPasswordState.setText(user.getPassword() != 0 ? "已设置" : "未设置");
        tvAlipayState.setText(isBound(user.getAlipay()) ? "已绑定" : "未绑定");
        tvWechatState.setText(isBound(user.getWechat()) ? "已绑定" : "未绑定");
        tvQqState.setText(isBound(user.getQq()) ? "已绑定" : "未绑定");
    }

    /**
     * A null account and an empty account both count as not bound.
     */
    private boolean isBound(String account) {
        return !TextUtils.isEmpty(account);
    }

    @OnClick({R.id.iv_back, R.id.lin_mobile, R.id.lin_password, R.id.lin_alipay, R.id.lin_wechat, R.id.lin_qq, R.id.lin_logout})
    public void onViewClicked(View view) {
        User user = UserManager.getInstance().getUser();
        // Back works at any time, but every other row needs a kept user; the cases below read
        // fields of user without checking it again.
        if (view.getId() != R.id.iv_back && user == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.lin_mobile:
                startActivity(new Intent(this, UpdateMobileActivity.class));
                break;
            case R.id.lin_password:
                // The password is set or reset by an SMS code, so a phone has to be bound first.
                if (TextUtils.isEmpty(user.getPhone())) {
                    new CommonDialog.Builder()
                            .setTitle("您的手机还未绑定")
                            .setMessage("绑定手机号后才可以设置密码")
                            .setCancelBtn("取消", null)
                            .setConfirmBtn("前往", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(UserSettingActivity.this, UpdateMobileActivity.class));
                                }
                            })
                            .build()
                            .show(getSupportFragmentManager());
                    return;
                }
                // An empty area code is replaced by "86", and the last argument is true only when
                // getPassword() is 0, that is when no password exists yet.
                ForgetPwdActivity.start(this, TextUtils.isEmpty(user.getMobileArea()) ? "86" : user.getMobileArea(),
                        user.getPhone(), user.getPassword() == 0);
                break;
            case R.id.lin_alipay:
                // A row that is bound offers to unbind and a row that is not bound starts binding;
                // the platform names passed here, "ALIPAY", "WECHAT" and "QQ", are the same
                // strings that bind sends.
                if (isBound(user.getAlipay())) {
                    confirmUnbind("支付宝", "ALIPAY");
                } else {
                    bindAlipay();
                }
                break;
            case R.id.lin_wechat:
                if (isBound(user.getWechat())) {
                    confirmUnbind("微信", "WECHAT");
                } else {
                    bindWechat();
                }
                break;
            case R.id.lin_qq:
                if (isBound(user.getQq())) {
                    confirmUnbind("QQ", "QQ");
                } else {
                    bindQQ();
                }
                break;
            case R.id.lin_logout:
                new CommonDialog.Builder()
                        .setTitle("退出登录")
                        .setMessage("确定要退出当前账号吗？")
                        .setCancelBtn("取消", null)
                        .setConfirmBtn("退出", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                logout();
                            }
                        })
                        .build()
                        .show(getSupportFragmentManager());
                break;
        }
    }

    /**
     * Ends the token on the server, then MainActivity.onLogout clears the user and opens login.
     */
    private void logout() {
        request(UserRepository.getInstance().logout(), result -> {
            // Posted only after the server call succeeds; if it fails, request shows the error and
            // the user stays logged in on this screen.
            EventBus.getDefault().post(new LogoutEvent());
            finish();
        });
    }

    private void confirmUnbind(String name, String platformName) {
        new CommonDialog.Builder()
                .setTitle("解除绑定")
                .setMessage("确定要解除与" + name + "账号的绑定吗？")
                .setCancelBtn("取消", null)
                .setConfirmBtn("解除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs only after the user confirms; refreshUser then reloads the user so
                        // the row switches to unbound.
                        request(UserRepository.getInstance().platformUnbind(platformName), result -> {
                            ToastUtils.show("解绑成功");
                            refreshUser();
                        });
                    }
                })
                .build()
                .show(getSupportFragmentManager());
    }

    /**
     * UserRepository.platformBind hands its arguments on in UserApi.PlatformBind's order:
     * token, openId, platformName.
     */
    private void bind(String platformName, String token, String openId) {
        request(UserRepository.getInstance().platformBind(token, openId, platformName), result -> {
            ToastUtils.show("绑定成功");
            refreshUser();
        });
    }

    /**
     * Called only on success, because request handles failures itself with a toast.
     */
    private interface OnResult<T> {
        void onResult(T result);
    }

    /**
     * Runs a call under the progress dialog; a failure shows its message.
     */
    private <T> void request(Observable<T> call, OnResult<T> onResult) {
        // Each call opens the dialog here and closes it in onFinish, so nested calls such as a
        // bind after the WeChat token exchange open it again for the second call.
        ProgressDialog.start();
        call.compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<T>() {
                    @Override
                    public void onSuccess(T result) {
                        onResult.onResult(result);
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }

    private void refreshUser() {
        // Reloads the user from the server and redraws once it arrives; if the reload fails, the
        // labels keep their old state.
        CommonRequest.getUserInfo(this, false, new CommonRequest.OnSuccessListener() {
            @Override
            public void onSuccess() {
                setupView();
            }
        });
    }

    private void bindAlipay() {
        // The server supplies the auth string for Alipay's SDK. On success, the auth code is sent
        // as the token and the Alipay user id as the open id.
        request(UserRepository.getInstance().alipayAuthInfo(), result ->
                new Alipay().authV2(UserSettingActivity.this, result.getAuthInfo(), new Alipay.OnAuthListener() {
                    @Override
                    public void onSuccess(AuthResult authResult) {
                        bind("ALIPAY", authResult.getAuthCode(), authResult.getAlipayOpenId());
                    }

                    @Override
                    public void onFail(String errmsg) {
                        ToastUtils.show(errmsg);
                    }
                }));
    }

    private void bindWechat() {
        request(UserRepository.getInstance().getTencentKey("wechat"), result -> {
            // Stored in Constant.WX_APPId so that other code can read the app id used for this
            // request.
            Constant.WX_APPId = result.getWechatAppId();
            IWXAPI wxapi = WXAPIFactory.createWXAPI(UserSettingActivity.this, result.getWechatAppId());
            // When WeChat is missing, the method stops before wechatAuthInfo is set, so no later
            // code event can start a bind.
            if (!CommonUtil.isWeixinExist(wxapi, getApplicationContext())) {
                ToastUtils.show("请安装微信");
                return;
            }
            // Set before sendReq, so that onWXGetCode finds the keys when WeChat returns the code.
            wechatAuthInfo = result;
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "bind";
            wxapi.sendReq(req);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXGetCode(WXCodeEvent event) {
        // A code event that arrives with no bind in progress is ignored.
        if (event == null || wechatAuthInfo == null) {
            return;
        }
        WeiChatQQAuthInfo authInfo = wechatAuthInfo;
        // Cleared before the request, so a second event for the same authorization sees null and
        // does not bind twice.
        wechatAuthInfo = null;
        // Trades the one-time code for an access token at WeChat's OAuth endpoint, using the app
        // id and key the server gave in bindWechat; the reply is a JSON string parsed below.
        request(UserRepository.getInstance()
                .getWxAccessToken("https://api.weixin.qq.com/sns/oauth2/access_token", authInfo.getWechatAppId(),
                        authInfo.getWechatAppKey(), event.getCode()), result -> {
            WxResultInfo wxResultInfo = GsonUtil.fromJson(result, WxResultInfo.class);
            bind("WECHAT", wxResultInfo.getAccess_token(), wxResultInfo.getOpenid());
        });
    }

    private void bindQQ() {
        request(UserRepository.getInstance().getTencentKey("qq"), result -> {
            // Creates the QQ SDK instance from the app id the server returned and starts login
            // with the "all" scope; the result arrives in qqListener.
            Tencent tencent = Tencent.createInstance(result.getQqAppId(), getApplicationContext());
            tencent.login(UserSettingActivity.this, "all", qqListener);
        });
    }

    /**
     * A single listener used both by login and by onActivityResult, so the QQ result reaches the
     * same handler whichever way it comes back.
     */
    private final IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            try {
                JSONObject object = (JSONObject) o;
                // getString throws when a key is missing, and the catch below turns that into a
                // failure toast; present but empty values silently skip the bind.
                String accessToken = object.getString("access_token");
                String openId = object.getString("openid");
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)) {
                    bind("QQ", accessToken, openId);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show("QQ授权失败");
            }
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.show("QQ授权失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.show("已取消QQ授权");
        }

        @Override
        public void onWarning(int i) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes the QQ login result to qqListener before the default handling; for results that
        // do not belong to QQ login, nothing should reach the listener.
        Tencent.handleResultData(data, qqListener);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
