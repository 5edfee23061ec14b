/*
 * Lets a user set or change a password by phone verification: the screen reads an area code and
 * mobile number from its launch intent, requests an SMS code, and submits the new password with
 * that code. A shared CountDownManager countdown, keyed by TYPE_FORGET_PASS, drives the resend
 * label through a listener registered in initViewAndData and removed in onDestroy. A text watcher
 * gates the done button, and the done click runs field checks before calling retrivePwd. On
 * success, retrivePwd updates the stored user's password flag and closes the screen.
 */
package com.pridatra.app.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BasePresenter;
import com.pridatra.app.base.MvpActivity;
import com.pridatra.app.entity.User;
import com.pridatra.app.event.UserEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.CountDownManager;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.StringUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：忘记密码
 */
public class ForgetPwdActivity extends MvpActivity {


    @BindView(R.id.tv_left)
    TextView tvTitle;
    @BindView(R.id.tv_desp)
    TextView tvDesp;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_done)
    Button btnDone;
    /**
     * Shared by both edit texts, so an edit in either rechecks both fields. The button turns on
     * only with a non-empty code and a trimmed password of at least 8 characters: code "1234" with
     * "abc12345" enables it, while "abc1234" (7) disables it. The 20-character limit and the
     * character mix are checked only on click.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String code = etCode.getText().toString().trim();
            String pwd = etPwd.getText().toString().trim();
            if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(pwd) && pwd.length() >= 8) {
                btnDone.setEnabled(true);
            } else {
                btnDone.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Area code and mobile come from the launch intent, while verifyCode and password are read
     * from the inputs on each done click.
     */
    String countryCode;
    String mobile;
    String verifyCode;
    String password;
    /**
     * True only when launched through the four-argument start with reset set, and it only changes
     * the password hint.
     */
    boolean resetPwd = false;

    /**
     * Starts the 60-second resend countdown, whose ticks reach tvGetcode through the listener
     * registered in initViewAndData under the same type.
     */
    private void sendCode() {
        CountDownManager.getInstance().countDown(60, CountDownManager.TYPE_FORGET_PASS);
    }

    public static void start(Context context, String areaCode, String mobile) {
        Intent i = new Intent(context, ForgetPwdActivity.class);
        // The area code goes under the key "86", which initViewAndData reads back. This overload
        // sets no "reset" extra, so it reads as false.
        i.putExtra("86", areaCode);
        i.putExtra("mobile", mobile);
        context.startActivity(i);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; requests go straight to UserRepository from this activity.
        return null;
    }

    /**
     * Asks the server to text a code to mobile with countryCode. The countdown starts only after a
     * success, so a failed request leaves the resend label usable. The subscription is bound to
     * the activity lifecycle.
     */
    public void getVerifyCode() {
        UserRepository.getInstance().sendSms(mobile, countryCode)
                .compose(RxUtil.<String>bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onError(ApiException ex) {
                        ToastUtils.show(ex.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Closes the dialog that the resend click opens, and runs after either
                        // success or error.
                        ProgressDialog.stop();
                    }

                    @Override
                    public void onSuccess(String model) {
                        sendCode();
                    }
                });
    }

    @Override
    public void initViewAndData() {
        setStatusbar(R.color.bg_theme, true);
        User user = UserManager.getInstance().getUser();
        // A non-zero password flag means the user already has a password, so the title reads as
        // changing it rather than setting it.
        if (user != null && user.getPassword() != 0) {
            tvTitle.setText("修改密码");
        } else {
            tvTitle.setText("设置密码");
        }
        countryCode = getIntent().getStringExtra("86");
        mobile = getIntent().getStringExtra("mobile");
        resetPwd = getIntent().getBooleanExtra("reset", false);
        if (resetPwd) {
            etPwd.setHint("请输入密码");
        }
        tvDesp.setText("验证码已通过短信发送至 " + mobile);

        etCode.addTextChangedListener(textWatcher);
        etPwd.addTextChangedListener(textWatcher);
        // Registered before the automatic request below so the first countdown ticks have a
        // listener. Each tick greys the label and shows the seconds left, and completion or error
        // re-enables it with a retry or get-code text.
        CountDownManager.getInstance().setListener(new CountDownManager.CountDownListener() {
            @Override
            public void doOnSubscribe() {
                tvGetcode.setEnabled(false);
            }

            @Override
            public void onNext(Long seconds) {
                tvGetcode.setEnabled(false);
                tvGetcode.setText(seconds + "s后重发");
                tvGetcode.setTextColor(ColorUtils.getColor(R.color.color_999999));
            }

            @Override
            public void onError() {
                tvGetcode.setText(R.string.get_code);
                tvGetcode.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
                tvGetcode.setEnabled(true);
            }

            @Override
            public void onComplete() {
                tvGetcode.setText(R.string.reget_code);
                tvGetcode.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
                tvGetcode.setEnabled(true);

            }
        }, CountDownManager.TYPE_FORGET_PASS);

        // Sends a code on opening only if a mobile is known and tvGetcode is still enabled. The
        // countdown listener above is what disables it.
        if (!TextUtils.isEmpty(mobile) && tvGetcode.isEnabled()) {
            getVerifyCode();
        }

    }


    @Override
    public int getLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this screen's listener from the shared countdown so ticks no longer reach views
        // of a destroyed activity.
        CountDownManager.getInstance().removeListener(CountDownManager.TYPE_FORGET_PASS);
    }

    @OnClick({R.id.iv_back, R.id.tv_getcode, R.id.btn_done})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_getcode://获取验证码
                // Validates the mobile from the intent, not typed input. It checks for empty
                // first, then the format via isMobileNO, and only then shows the dialog that
                // getVerifyCode's onFinish closes.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.show(R.string.mobile_cant_empty);
                } else {
                    if (!CommonUtil.isMobileNO(mobile)) {
                        ToastUtils.show(R.string.mobile_format_error);
                    } else {
                        ProgressDialog.start();
                        getVerifyCode();
                    }

                }
                break;
            case R.id.btn_done:
                verifyCode = etCode.getText().toString().trim();
                password = etPwd.getText().toString().trim();
                // Checks run in order and only the first failure is shown, so an empty area code
                // is reported even when every other field is empty too.
                if (TextUtils.isEmpty(countryCode)) {
                    ToastUtils.show("号码区号不能为空");
                } else if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.show("请输入手机号");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.show("密码不能为空");
                } else if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.show("验证码不能为空");
                } else if (!CommonUtil.isPassword(password)) {
                    // Explains an isPassword rejection by length first: 21 characters gives the
                    // over-20 message, 7 gives the under-8 message, and a length from 8 to 20
                    // falls through to the character-mix message.
                    if (password.length() > 20) {
                        ToastUtils.show("密码位数超过20位");
                    } else if (password.length() < 8) {
                        ToastUtils.show("密码位数不满足8位");
                    } else {
                        ToastUtils.show("新密码至少包含字母、数字、符号2种组合");
                    }

                } else {
                    ProgressDialog.start();
                    // The password is sent as its MD5 hash, not as typed.
                    UserRepository.getInstance().retrivePwd(mobile, countryCode, StringUtil.md5(password), verifyCode)
                            .compose(RxUtil.<String>bindToLifecycle(this))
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
                                public void onSuccess(String model) {
                                    User user = UserManager.getInstance().getUser();
                                    // The message is picked from the password flag before it is
                                    // set to 1 below, so a user with no password yet sees the
                                    // "set" message.
                                    if (user == null || user.getPassword() == 0) {
                                        ToastUtils.show(" 密码设置成功");
                                    } else {
                                        ToastUtils.show(" 密码修改成功");
                                    }
                                    // A first password is set now too: the kept user shows it.
                                    if (user != null) {
                                        user.setPassword(1);
                                        UserManager.getInstance().setUser(user);
                                        EventBus.getDefault().post(new UserEvent());
                                    }
                                    finish();


                                }
                            });
                }

                break;
            default:
                break;
        }
    }

    public static void start(Context context, String areaCode, String mobile, boolean reset) {
        Intent i = new Intent(context, ForgetPwdActivity.class);
        i.putExtra("86", areaCode);
        i.putExtra("mobile", mobile);
        i.putExtra("reset", reset);
        context.startActivity(i);
    }
}
