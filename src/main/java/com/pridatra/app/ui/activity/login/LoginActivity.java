/*
 * Runs the sign-in screen: a phone number with either an SMS code or a password, or a third-party
 * sign-in through WeChat, QQ or Alipay. Text watchers and the agreement checkbox call btnEnable,
 * which decides whether the login button can be pressed. onViewClicked checks the input and calls
 * UserRepository, and every successful route ends in loginSuccess, which stores the user and
 * tokens, posts events and opens the guide or main screen. WeChat sign-in takes two steps: the
 * keys fetched on the button tap are kept in weiChatQQAuthInfo, and onWXGetCode needs them later
 * when the authorization code arrives over EventBus.
 */
package com.pridatra.app.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fm.openinstall.OpenInstall;
import com.pridatra.app.R;
import com.pridatra.app.app.JPushUtil;
import com.pridatra.app.base.BasePresenter;
import com.pridatra.app.base.MvpActivity;
import com.pridatra.app.entity.AuthInfo;
import com.pridatra.app.entity.LoginInfo;
import com.pridatra.app.entity.WeiChatQQAuthInfo;
import com.pridatra.app.entity.WxResultInfo;
import com.pridatra.app.event.LoginEvent;
import com.pridatra.app.event.MoreRefresh;
import com.pridatra.app.event.WXCodeEvent;
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.ChatRoomManager;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.CountDownManager;
import com.pridatra.app.tools.Customer;
import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.StringUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.alipay.Alipay;
import com.pridatra.app.tools.alipay.AuthResult;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.common.InnerWebActivity;
import com.pridatra.app.ui.activity.guide.GuideActivity;
import com.pridatra.app.view.ClearEditText;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The SMS resend countdown is kept by CountDownManager under TYPE_LOGIN_SMS, and this screen is
 * its listener from initViewAndData until onDestroy removes it.
 */
public class LoginActivity extends MvpActivity {
    /**
     * linCode and linPwd are the two login modes. Which of them is visible is the only mode flag;
     * btnEnable, forget-password and login all read it.
     */
    @BindView(R.id.et_mobile)
    ClearEditText etMobile;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.lin_code)
    LinearLayout linCode;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.lin_pwd)
    LinearLayout linPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_sms_login)
    TextView tvSmsLogin;
    @BindView(R.id.mCheckBox)
    CheckBox mCheckBox;
    @BindView(R.id.line_psw)
    View linePsw;
    @BindView(R.id.tv_mobile_area)
    TextView tvMobileArea;


    /**
     * Starts as "86" and is overwritten from tvMobileArea with the '+' removed, for example "+852"
     * becomes "852". sendSms and goForgetPassword use it.
     */
    String areaCode = "86";
    /**
     * Shared by the get-code, forget-password and login branches; each branch re-reads the field
     * from etMobile before using it.
     */
    String mobile = "";
    String smsCode = "";
    String password = "";
    /**
     * Set only when the WeChat key request succeeds. While it is null, onWXGetCode drops incoming
     * codes, because it needs the app id and key stored here.
     */
    private WeiChatQQAuthInfo weiChatQQAuthInfo;

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    /**
     * Returns no presenter, so network calls go directly to UserRepository.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers outside an activity start this screen. The presence of
     * the "mobile" extra is what makes checkIntent prefill the field; checkIntent reads the saved
     * number from SPUtil again rather than from the extra.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("mobile", SPUtil.getInstance().getString("mobile", ""));
        context.startActivity(starter);
    }

    /**
     * With Constant.auditOrclose set, an unchecked agreement disables the button whatever the
     * fields hold. Otherwise SMS mode needs a non-empty mobile and code. Password mode also needs
     * at least 8 trimmed characters, so "abc1234" (7) keeps the button grey and "abc12345" (8)
     * turns it white and enabled.
     */
    private void btnEnable() {
        if (Constant.auditOrclose) {
            if (!mCheckBox.isChecked()) {
                btnLogin.setEnabled(false);
                btnLogin.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
                return;
            }
        }
        // The mode is read from linCode visibility, which tv_sms_login toggles.
        if (linCode.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(etMobile.getText().toString().trim()) || TextUtils.isEmpty(etCode.getText().toString().trim())) {
                btnLogin.setEnabled(false);
                btnLogin.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
            } else {
                btnLogin.setEnabled(true);
                btnLogin.setTextColor(ColorUtils.getColor(R.color.white));
            }
        } else {
            if (TextUtils.isEmpty(etMobile.getText().toString().trim()) || TextUtils.isEmpty(etPwd.getText().toString().trim())
                    ||
                    etPwd.getText().toString().trim().length() < 8) {
                btnLogin.setEnabled(false);
                btnLogin.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
            } else {
                btnLogin.setEnabled(true);
                btnLogin.setTextColor(ColorUtils.getColor(R.color.white));

            }
        }

    }


    @Override
    public void initViewAndData() {
        setStatusbar(R.color.bg_theme,true);
        // Prefill runs before the watchers are attached, so it does not trigger btnEnable. The
        // button keeps its layout state until the user types or ticks the checkbox.
        checkIntent(getIntent());
        etMobile.addTextChangedListener(textWatcher);
        etCode.addTextChangedListener(textWatcher);
        etPwd.addTextChangedListener(textWatcher);
        setCheckBox();
        // Each tick disables tvGetcode and shows the seconds left. onComplete and onError
        // re-enable it so another code can be requested; the countdown itself is started by
        // sendCode.
        CountDownManager.getInstance().setListener(new CountDownManager.CountDownListener() {
            @Override
            public void doOnSubscribe() {
                tvGetcode.setEnabled(false);
            }

            @Override
            public void onError() {
                tvGetcode.setText(R.string.get_code);
                tvGetcode.setEnabled(true);
                tvGetcode.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
            }

            @Override
            public void onNext(Long seconds) {
                tvGetcode.setEnabled(false);
                tvGetcode.setText(seconds + "s后重发");
                tvGetcode.setTextColor(ColorUtils.getColor(R.color.color_999999));
            }

            @Override
            public void onComplete() {
                tvGetcode.setText(R.string.reget_code);
                tvGetcode.setEnabled(true);
                tvGetcode.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
            }
        }, CountDownManager.TYPE_LOGIN_SMS);

    }

    /**
     * The agreement checkbox appears only when Constant.auditOrclose is set. Its changes re-run
     * btnEnable so the button follows the box immediately.
     */
    private void setCheckBox() {
        if (Constant.auditOrclose) {
            mCheckBox.setVisibility(View.VISIBLE);
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    btnEnable();
                }
            });
        } else {
            mCheckBox.setVisibility(View.GONE);
        }


    }

    /**
     * QQ login result handler. getString throws when a key is missing, which the catch swallows,
     * so a partial response does nothing. Only when the access token, expiry and openid are all
     * non-empty does it go on to loginByThird with type "QQ".
     */
    IUiListener qqListener = new BaseUiListener() {
        @Override
        protected void handleResult(JSONObject object) {
            try {
                String accessToken = object.getString("access_token");
                String expires = object.getString("expires_in");
                String openId = object.getString("openid");
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                    loginByThird("QQ", accessToken, openId);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    };

    /**
     * The QQ SDK returns its login result through the activity result. handleResultData passes it
     * to qqListener, which sendQQRequest also handed to login.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.handleResultData(data, qqListener);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills the mobile field from the saved number and clears the password field, so a stale
     * password is never left from an earlier session. Called on first creation and from
     * onNewIntent.
     */
    private void checkIntent(Intent intent) {
        if (intent.hasExtra("mobile")) {
            etMobile.setText(SPUtil.getInstance().getString("mobile", ""));
            etPwd.setText(null);
        }
    }

    /**
     * super finishes this screen and then MainActivity is started. Leaving by back or by the close
     * icon therefore always lands on the main screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
    }


    @OnClick({R.id.iv_close, R.id.lin_area, R.id.tv_getcode, R.id.btn_login, R.id.tv_sms_login, R.id.tv_forget_pwd, R.id.iv_qq, R.id.iv_wechat,
            R.id.iv_alipay, R.id.tv_agreement, R.id.tv_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sms_login:
                // Toggles between password and SMS mode and relabels the mode link, the forget
                // link and the login button to match.
                if (linPwd.getVisibility() == View.VISIBLE) {
                    linPwd.setVisibility(View.GONE);
                    linCode.setVisibility(View.VISIBLE);
                    tvSmsLogin.setText("密码登录");
                    tvForgetPwd.setText("未收到验证码");
                    btnLogin.setText("登录/注册");
                } else {
                    linPwd.setVisibility(View.VISIBLE);
                    linCode.setVisibility(View.GONE);
                    tvSmsLogin.setText("验证码登录");
                    tvForgetPwd.setText("忘记密码");

                    btnLogin.setText("登录");

                }

                break;
            case R.id.tv_agreement:
                // Agreement and privacy pages open in the in-app web screen.
                InnerWebActivity.start(this, "用户协议", "http://www.app-site.example/h5-user", false);
                break;
            case R.id.tv_privacy:
                InnerWebActivity.start(this, "隐私协议", "http://www.app-site.example/h5-privacy", false);

                break;
            // In password mode this link is "forgot password": it checks the number, then
            // goForgetPassword confirms the account exists. In SMS mode the same view reads as
            // "code not received" and opens customer service instead.
            case R.id.tv_forget_pwd:
                if (linPwd.getVisibility() == View.VISIBLE) {
                    // Sets the fields goForgetPassword reads, so they must be assigned before it
                    // is called.
                    areaCode = tvMobileArea.getText().toString().trim().replace("+", "");
                    mobile = etMobile.getText().toString().trim();
                    if (linPwd.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(mobile)) {
                            ToastUtils.show(R.string.mobile_cant_empty);
                            return;
                        }
                        if (!CommonUtil.isMobileNO(mobile)) {
                            ToastUtils.show(R.string.mobile_format_error);
                            return;
                        }
                        goForgetPassword();
                    } else {
                        goForgetPassword();
                    }
                } else {
                    Customer.goCustom(this);
                }
                break;

            case R.id.tv_getcode:
                // A code is requested only after the number passes the empty and format checks.
                // The 60-second countdown starts only when the server reports success, so a failed
                // send leaves tvGetcode usable.
                mobile = etMobile.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.show(R.string.mobile_cant_empty);
                    return;
                }
                if (!CommonUtil.isMobileNO(mobile)) {
                    ToastUtils.show(R.string.mobile_format_error);
                    return;
                }

                ProgressDialog.start();
                UserRepository.getInstance()
                        .sendSms(mobile, areaCode)
                        .compose(RxUtil.bindToLifecycle(this))
                        .subscribe(new ApiCallback<String>() {
                            @Override
                            public void onError(ApiException ex) {
                                ToastUtils.show(ex.getMessage());
                            }

                            @Override
                            public void onFinish() {
                                ProgressDialog.stop();
                            }

                            @Override
                            public void onSuccess(String result) {
                                ToastUtils.show(R.string.msgcode_send);
                                sendCode();
                            }
                        });
                break;
            // Fetches the WeChat app id and key from the server. The result is kept for
            // onWXGetCode, and the app id is published through Constant.WX_APPId before the auth
            // request goes out.
            case R.id.iv_wechat:
                ProgressDialog.start();
                UserRepository.getInstance().getTencentKey("wechat")
                        .compose(RxUtil.bindToLifecycle(this))
                        .subscribe(new ApiCallback<WeiChatQQAuthInfo>() {
                            @Override
                            public void onError(ApiException ex) {
                                ToastUtils.show(ex.getMessage());
                            }

                            @Override
                            public void onFinish() {
                                ProgressDialog.stop();
                            }


                            @Override
                            public void onSuccess(WeiChatQQAuthInfo result) {
                                weiChatQQAuthInfo = result;
                                Constant.WX_APPId = result.getWechatAppId();
                                sendWxRequest(result.getWechatAppId());

                            }
                        });
                break;
            // Fetches the QQ app id and starts the QQ SDK login with it; the answer comes back
            // through onActivityResult.
            case R.id.iv_qq:
                ProgressDialog.start();
                UserRepository.getInstance().getTencentKey("qq")
                        .compose(RxUtil.bindToLifecycle(this))
                        .subscribe(new ApiCallback<WeiChatQQAuthInfo>() {
                            @Override
                            public void onError(ApiException ex) {
                                ToastUtils.show(ex.getMessage());
                            }

                            @Override
                            public void onFinish() {
                                ProgressDialog.stop();
                            }


                            @Override
                            public void onSuccess(WeiChatQQAuthInfo result) {
                                sendQQRequest(result);
                            }
                        });
                break;
            // The server supplies the signed Alipay auth string, and the Alipay SDK runs
            // authorization with it. Success yields an auth code and Alipay open id, which are
            // sent to the backend as an "ALIPAY" third-party login.
            case R.id.iv_alipay:
                ProgressDialog.start();
                UserRepository.getInstance().alipayAuthInfo()
                        .compose(RxUtil.bindToLifecycle(this))
                        .subscribe(new ApiCallback<AuthInfo>() {
                            @Override
                            public void onError(ApiException ex) {
                                ToastUtils.show(ex.getMessage());
                            }

                            @Override
                            public void onFinish() {
                                ProgressDialog.stop();
                            }

                            @Override
                            public void onSuccess(AuthInfo result) {
                                new Alipay().authV2(LoginActivity.this, result.getAuthInfo(), new Alipay.OnAuthListener() {
                                    @Override
                                    public void onFail(String message) {
                                        ToastUtils.show(message);
                                    }

                                    @Override
                                    public void onSuccess(AuthResult result) {
                                        loginByThird("ALIPAY", result.getAuthCode(), result.getAlipayOpenId());
                                    }
                                });
                            }
                        });
                break;
            case R.id.btn_login:
                // Reads all four inputs before checking any of them. The mobile check applies to
                // both modes; the code or password checks depend on which block is visible.
                areaCode = tvMobileArea.getText().toString().trim().replace("+", "");
                mobile = etMobile.getText().toString().trim();
                smsCode = etCode.getText().toString().trim();
                password = etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.show(R.string.mobile_cant_empty);
                    return;
                }
                if (!CommonUtil.isMobileNO(mobile)) {
                    ToastUtils.show(R.string.mobile_format_error);
                    return;
                }
                if (linCode.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(smsCode)) {
                        ToastUtils.show(R.string.msgcode_cant_empty);
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(password)) {
                        ToastUtils.show(R.string.password_cant_empty);
                        return;
                    }
                    if (!CommonUtil.isPassword(password)) {
                        ToastUtils.show(R.string.password_format_error);
                        return;
                    }
                }
                // SMS mode logs in or registers with the code; "SMSLOGIN" becomes the analytics
                // login method in loginSuccess.
                if (linCode.getVisibility() == View.VISIBLE) {
                    ProgressDialog.start();
                    UserRepository.getInstance()
                            .loginRegisterBySms(mobile, "86", smsCode, CommonUtil.getDeviceId(AppManager.getsApplication()))
                            .compose(RxUtil.bindToLifecycle(this))
                            .subscribe(new ApiCallback<LoginInfo>() {
                                @Override
                                public void onError(ApiException ex) {
                                    ToastUtils.show(ex.getMessage());
                                }

                                @Override
                                public void onFinish() {
                                    ProgressDialog.stop();
                                }

                                @Override
                                public void onSuccess(LoginInfo result) {
                                    loginSuccess("SMSLOGIN", result);
                                }
                            });
                } else {
                    // Password mode sends StringUtil.md5 of the password rather than the typed
                    // text.
                    ProgressDialog.start();
                    UserRepository.getInstance()
                            .loginRegisterByPwd(mobile, "86", StringUtil.md5(password),
                                    CommonUtil.getDeviceId(AppManager.getsApplication()))
                            .compose(RxUtil.bindToLifecycle(this))
                            .subscribe(new ApiCallback<LoginInfo>() {
                                @Override
                                public void onError(ApiException ex) {
                                    ToastUtils.show(ex.getMessage());
                                }

                                @Override
                                public void onFinish() {
                                    ProgressDialog.stop();
                                }

                                @Override
                                public void onSuccess(LoginInfo result) {
                                    loginSuccess("PASSLOGIN", result);
                                }
                            });
                }

                break;

            case R.id.iv_close:
                onBackPressed();
                break;
        }
    }

    /**
     * Uses the mobile and areaCode fields rather than parameters. ForgetPwdActivity opens only
     * when checkPhoneExist succeeds; an unknown number surfaces as the server error toast.
     */
    public void goForgetPassword() {
        ProgressDialog.start(true);
        UserRepository.getInstance().checkPhoneExist(mobile, areaCode)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onError(ApiException ex) {
                        ToastUtils.show(ex.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }

                    @Override
                    public void onSuccess(String result) {
                        ForgetPwdActivity.start(LoginActivity.this, areaCode, mobile);
                    }
                });
    }


    /**
     * Shows a toast if WeChat is not installed. Otherwise it sends an OAuth request with the
     * snsapi_userinfo scope; the resulting code arrives later as a WXCodeEvent handled by
     * onWXGetCode.
     */
    private void sendWxRequest(String wechatAppId) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(LoginActivity.this, wechatAppId);
        if (!CommonUtil.isWeixinExist(wxapi, getApplicationContext())) {
            ToastUtils.show("请安装微信");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "com.client.pandabox.video.app";
            wxapi.sendReq(req);
        }

    }

    /**
     * Login is started only when the SDK instance has no valid session. With a valid session
     * nothing happens and no login request is made.
     */
    private void sendQQRequest(WeiChatQQAuthInfo result) {
        Tencent instance = Tencent.createInstance(result.getQqAppId(), getApplicationContext());
        if (!instance.isSessionValid()) {
            instance.login(this, "all", qqListener);
        }
    }

    /**
     * Only onTextChanged acts: every edit in the mobile, code or password field re-evaluates the
     * login button.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            btnEnable();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    /**
     * Starts the 60-second resend countdown whose ticks the listener set in initViewAndData
     * receives.
     */
    private void sendCode() {
        CountDownManager.getInstance().countDown(60, CountDownManager.TYPE_LOGIN_SMS);

    }

    /**
     * Sends the third-party token and open id plus the device id to the backend. The type label
     * ("QQ", "ALIPAY", "WECHAT") is passed through to loginSuccess for analytics.
     */
    public void loginByThird(String type, String token, String openId) {
        UserRepository.getInstance().loginRegisterByThird(type, token, openId,
                CommonUtil.getDeviceId(AppManager.getsApplication()))
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<LoginInfo>() {
                    @Override
                    public void onError(ApiException ex) {
                        ToastUtils.show(ex.getMessage());
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(LoginInfo result) {
                        loginSuccess(type, result);
                    }
                });
    }

    /**
     * Runs on the main thread because it touches the progress dialog and toasts. It swaps the
     * WeChat code for an access token using the stored app id and key, then parses the JSON reply
     * into WxResultInfo and logs in with type "WECHAT". Unlike the other requests, this one is not
     * bound to the lifecycle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXGetCode(WXCodeEvent event) {
        if (event == null) {
            return;
        }
        if (weiChatQQAuthInfo == null) {
            return;
        }
        ProgressDialog.start();
        UserRepository.getInstance()
                .getWxAccessToken("https://api.weixin.qq.com/sns/oauth2/access_token", weiChatQQAuthInfo.getWechatAppId(), weiChatQQAuthInfo.getWechatAppKey(), event.getCode())
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onError(ApiException ex) {
                        ToastUtils.show(ex.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }

                    @Override
                    public void onSuccess(String result) {
                        WxResultInfo wxResultInfo = GsonUtil.fromJson(result, WxResultInfo.class);
                        loginByThird("WECHAT", wxResultInfo.getAccess_token(), wxResultInfo.getOpenid());
                    }
                });


    }

    /**
     * The parameter and activity-config refreshes, the MoreRefresh event and the success toast run
     * even when result is null. Everything after that, including navigation, needs a result. The
     * user and both tokens are stored before refreshHeaders and the chat room login, so those
     * steps can read the new credentials.
     */
    private void loginSuccess(String type, LoginInfo result) {
        CommonRequest.getParam();
        CommonRequest.getActivityConfigure();
        Constant.drawOpen = false;
        EventBus.getDefault().post(new MoreRefresh(true));
        ToastUtils.show(R.string.login_success);
        if (result != null) {
            JPushUtil.setAlias(result.getPandaCode());
            UserManager.getInstance().setUser(result);
            UserManager.getInstance().setToken(result.getTokenBean().getToken());
            UserManager.getInstance().setImToken(result.getTokenBean().getUserSig());
            InfiniteServiceAdapter.getInstance().refreshHeaders();
            loginChatRoom(String.valueOf(result.getPandaCode()), result.getTokenBean().getUserSig(), true);
            EventBus.getDefault().post(new LoginEvent());
            Customer.setUserInfo();
            MobclickAgent.onProfileSignIn(type, result.getPandaCode());
            // registered == 1 marks a new account: the bonus coins are shown truncated to int (for
            // example 10.0 shows as "10"), and the registration is reported to OpenInstall. Both
            // branches send the same LoginSuccessful event and differ only in IsFirstTime.
            if (result.getRegistered() == 1) {
                if (result.getTotalCoin() != 0) {
                    ToastUtils.show("您已获得注册赠送" + (int) result.getTotalCoin() + "金币");
                }
                OpenInstall.reportRegister();
                Map<String, String> map = new HashMap<>();
                map.put("LoginMethod", type);
                map.put("IsFirstTime", "true");
                MobclickAgent.onEvent(AppManager.getsApplication(), "LoginSuccessful", map);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("LoginMethod", type);
                map.put("IsFirstTime", "false");
                MobclickAgent.onEvent(AppManager.getsApplication(), "LoginSuccessful", map);
            }
            // The guide is shown after the first login only: the flag defaults to true and is set
            // false right after GuideActivity starts. Later logins go straight to MainActivity.
            // This screen finishes in both cases.
            if (SPUtil.getInstance().getBoolean("loginafterguide", true)) {
                GuideActivity.start(this, 4);
                SPUtil.getInstance().setBoolean("loginafterguide", false);
                finish();
            } else {
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }
        }

    }

    /**
     * 登录聊天室
     *
     * @param userSig  聊天室登录的签名
     */
    private void loginChatRoom(String userId, String userSig, final boolean isUserId) {
        // Both callbacks are empty, so a chat room login failure is silent and does not hold up
        // navigation.
        ChatRoomManager.getInstance().login(userId, userSig, new ChatRoomManager.OnLoginResultListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String errorMessage) {
            }

        });

    }

    /**
     * Every callback is logged. onComplete casts the SDK result to JSONObject and passes it to
     * handleResult, which does nothing here; qqListener overrides it to do the real work.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            Log.e("BaseUiListener", o + "");
            handleResult((JSONObject) o);
        }

        @Override
        public void onError(UiError uiError) {
            Log.e("BaseUiListener", "UiError" + "  " + uiError.toString());
        }

        @Override
        public void onCancel() {
            Log.e("BaseUiListener", "onCancel" + "  ");
        }

        @Override
        public void onWarning(int i) {
            Log.e("BaseUiListener", "onWarning" + "  " + i);
        }

        protected void handleResult(JSONObject object) {

        }
    }


    /**
     * When an existing instance is brought back with a new intent, the prefill rules are applied
     * again to that intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Resets Constant.drawOpen and removes the SMS countdown listener, so later ticks do not touch
     * the views of this destroyed screen. The QQ listener and text watcher references are then
     * cleared.
     */
    @Override
    protected void onDestroy() {
        Constant.drawOpen = false;
        super.onDestroy();
        CountDownManager.getInstance().removeListener(CountDownManager.TYPE_LOGIN_SMS);
        if (qqListener != null) {
            qqListener = null;
        }
        if (textWatcher != null) {
            textWatcher = null;
        }
    }
}
