/*
 * Runs a two-step screen that changes, or first binds, the account phone number. initViewAndData
 * loads the cached user and fills the old-number section. It also wires the input watchers and
 * registers one countdown listener per type, so each "get code" label follows its own 60-second
 * timer in the shared CountDownManager. onViewClicked drives the flow: an SMS request starts the
 * matching countdown only on server success, and btn_next verifies the old number and code before
 * swapping to the new-number section. btn_done then saves the new number through updateProfile,
 * updates the cached user, posts a UserEvent and finishes. A user with no phone skips straight to
 * the new-number section, and onDestroy removes both listeners.
 */
package com.pridatra.app.ui.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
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
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改手机号（绑定手机号）
 */
public class UpdateMobileActivity extends BaseActivity {


    @BindView(R.id.tv_left)
    TextView tvTitle;
    @BindView(R.id.lin_old)
    LinearLayout linOld;//原手机号部分
    @BindView(R.id.lin_new)
    LinearLayout linNew;//输入新手机号部分

    //原手机号部分
    @BindView(R.id.tv_mobile_area)
    TextView tvMobileArea;//原区号View
    @BindView(R.id.et_mobile)
    EditText etMobile;//原手机号
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;//获取验证码
    @BindView(R.id.et_code)
    EditText etCode;//原验证码
    @BindView(R.id.btn_next)
    Button btnNext;

    //新手机号部分
    @BindView(R.id.tv_mobile_area_new)
    TextView tvMobileAreaNew;//新区号View
    @BindView(R.id.et_mobile_new)
    EditText etMobileNew;//新手机号
    @BindView(R.id.tv_getcode_new)
    TextView tvGetcodeNew;//获取验证码
    @BindView(R.id.et_code_new)
    EditText etCodeNew;//新验证码
    @BindView(R.id.btn_done)
    Button btnDone;

    User user;//原有的user信息
    String oldPhone;//原手机号
    /**
     * Replaced in setOldView only when the user has a non-empty mobileArea, so a blank profile
     * value still sends 86.
     */
    String oldMobileArea = "86";//原区号 默认为86
    String newPhone;//新手机号
    /**
     * Nothing in this class reassigns it, so both the SMS request and the profile update send 86
     * for the new number.
     */
    String newMobileArea = "86";//新区号 默认为86
    String oldCode;//原绑定的手机号验证码
    String newCode;//绑定新手机号验证码

    @Override
    public int getLayout() {
        return R.layout.activity_update_mobile;
    }


    /**
     * 开启倒计时
     */
    private void sendCode() {
        // The type key ties this 60-second timer to the listener that drives tvGetcode, keeping it
        // apart from the new-number timer.
        CountDownManager.getInstance().countDown(60, CountDownManager.TYPE_UPDATE_MOBILE);
    }

    private void sendCodeNew() {
        // Same 60 seconds, but keyed to the new-number type, so its ticks update tvGetcodeNew
        // rather than tvGetcode.
        CountDownManager.getInstance().countDown(60, CountDownManager.TYPE_UPDATE_MOBILE_NEW);
    }

    /**
     * Both new-section fields share inputWatcher, so editing either one re-checks both before
     * enabling btnDone.
     */
    private void setNewView() {


        etMobileNew.addTextChangedListener(inputWatcher);
        etCodeNew.addTextChangedListener(inputWatcher);
    }

    /**
     * Fills the read-only old-number section from the cached user and enables btnNext only while a
     * code is typed.
     */
    private void setOldView() {

        //设置原手机号区号和绑定的手机号
        if (user != null) {
            if (!TextUtils.isEmpty(user.getMobileArea())) oldMobileArea = user.getMobileArea();
            tvMobileArea.setText("+" + oldMobileArea);
            etMobile.setText(user.getPhone());
        }

        // The old number comes from the profile and cannot be edited; tv_getcode and btn_next read
        // it back from this field.
        etMobile.setEnabled(false);

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Trimming means a code of only spaces, e.g. "  ", keeps btnNext disabled.
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    btnNext.setEnabled(false);
                } else {
                    btnNext.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void initViewAndData() {
        tvTitle.setText("原手机号验证");

        //获取用户信息
        user = UserManager.getInstance().getUser();
        // The views are filled first, so the early return below leaves them in place even when the
        // user is missing.
        setOldView();
        setNewView();



        // With no cached user the method ends here, so neither countdown listener is registered
        // and the old section stays visible with an empty number.
        if (UserManager.getInstance().getUser() == null) return;
        // A user without a phone has nothing to verify, so the old section is hidden and binding
        // starts directly.
        if (TextUtils.isEmpty(user.getPhone())) {
            //原手机号一栏不显示，直接输入新手机号码
            tvTitle.setText("绑定手机号");
            linOld.setVisibility(View.GONE);
            linNew.setVisibility(View.VISIBLE);
        }


        // Drives the old-number label. onNext shows the seconds left, e.g. a time of 42 becomes
        // "42s后重发" in grey. onComplete restores the clickable "reget" text, and onError resets to
        // the initial "get code" text.
        CountDownManager.getInstance().setListener(new CountDownManager.CountDownListener() {
            @Override
            public void doOnSubscribe() {
                tvGetcode.setEnabled(false);
            }

            @Override
            public void onNext(Long time) {
                tvGetcode.setEnabled(false);
                tvGetcode.setText(time + "s后重发");
                tvGetcode.setTextColor(ColorUtils.getColor(R.color.color_999999));
            }

            @Override
            public void onComplete() {
                tvGetcode.setText(R.string.reget_code);
                tvGetcode.setEnabled(true);
                tvGetcode.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
            }

            @Override
            public void onError() {
                tvGetcode.setText(R.string.get_code);
                tvGetcode.setEnabled(true);
                tvGetcode.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
            }
        }, CountDownManager.TYPE_UPDATE_MOBILE);

        // Mirror of the listener above for the new-number label, registered under the other type
        // so the two timers never update each other's view.
        CountDownManager.getInstance().setListener(new CountDownManager.CountDownListener() {
            @Override
            public void doOnSubscribe() {
                tvGetcodeNew.setEnabled(false);
            }

            @Override
            public void onNext(Long time) {
                tvGetcodeNew.setEnabled(false);
                tvGetcodeNew.setText(time + "s后重发");
                tvGetcodeNew.setTextColor(ColorUtils.getColor(R.color.color_999999));
            }

            @Override
            public void onComplete() {
                tvGetcodeNew.setText(R.string.reget_code);
                tvGetcodeNew.setEnabled(true);
                tvGetcodeNew.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
            }

            @Override
            public void onError() {
                tvGetcodeNew.setText(R.string.get_code);
                tvGetcodeNew.setEnabled(true);
                tvGetcodeNew.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
            }
        }, CountDownManager.TYPE_UPDATE_MOBILE_NEW);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing by type stops later ticks from the shared singleton from touching this
        // activity's views after it is destroyed.
        CountDownManager.getInstance().removeListener(CountDownManager.TYPE_UPDATE_MOBILE);
        CountDownManager.getInstance().removeListener(CountDownManager.TYPE_UPDATE_MOBILE_NEW);
    }

    /**
     * Handles every bound click; each validation failure shows a toast and returns before any
     * request is made.
     */
    @OnClick({R.id.iv_back, R.id.tv_getcode, R.id.btn_next, R.id.tv_getcode_new, R.id.btn_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.tv_getcode:
                // Read from the disabled field, then checked first for emptiness and then for
                // format with CommonUtil.isMobileNO.
                oldPhone = etMobile.getText().toString().trim();
                if (TextUtils.isEmpty(oldPhone)) {
                    ToastUtils.show(R.string.mobile_cant_empty);
                    return;
                }
                if (!CommonUtil.isMobileNO(oldPhone)) {
                    ToastUtils.show(R.string.mobile_format_error);
                    return;
                }

                // The dialog opened here is closed in the onFinish callback below.
                ProgressDialog.start();
                UserRepository.getInstance()
                        .sendSms(oldPhone, oldMobileArea)
                        .compose(RxUtil.bindToLifecycle(this))
                        .subscribe(new ApiCallback<String>() {
                            @Override
                            public void onSuccess(String bean) {
                                // The countdown starts only after the server accepts the send, so
                                // a failed request leaves the label clickable.
                                sendCode();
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
                break;
            case R.id.tv_getcode_new:
                // Unlike the old number, this is user-typed, so the same empty and format checks
                // guard real input.
                newPhone = etMobileNew.getText().toString().trim();
                if (TextUtils.isEmpty(newPhone)) {
                    ToastUtils.show(R.string.mobile_cant_empty);
                    return;
                }
                if (!CommonUtil.isMobileNO(newPhone)) {
                    ToastUtils.show(R.string.mobile_format_error);
                    return;
                }
                ProgressDialog.start();
                UserRepository.getInstance()
                        .sendSms(newPhone, newMobileArea)
                        .compose(RxUtil.bindToLifecycle(this))
                        .subscribe(new ApiCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                sendCodeNew();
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
                break;
            case R.id.btn_next:
                // The code itself is not re-validated here; the etCode watcher disables btnNext
                // whenever the trimmed code is blank.
                oldPhone = etMobile.getText().toString().trim();
                oldCode = etCode.getText().toString().trim();

                // oldMobileArea starts at "86" and is only ever replaced with a non-empty value,
                // so this branch guards the default path.
                if (TextUtils.isEmpty(oldMobileArea)) {
                    ToastUtils.show("号码区号不能为空");
                    return;
                }

                if (TextUtils.isEmpty(oldPhone)) {
                    ToastUtils.show("请输入手机号");
                    return;
                }

                ProgressDialog.start();
                // Only the phone and the code are sent for verification; the area code is not part
                // of this request.
                UserRepository.getInstance()
                        .validOldPhone(oldPhone, oldCode)
                        .compose(RxUtil.bindToLifecycle(this))
                        .subscribe(new ApiCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                ToastUtils.show("验证成功，请输入新手机号");
                                // The same activity switches sections instead of opening a new
                                // screen, so the new-number form appears under the "bind" title.
                                tvTitle.setText("绑定手机号");
                                linOld.setVisibility(View.GONE);
                                linNew.setVisibility(View.VISIBLE);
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
                break;

            case R.id.btn_done:
                // The new number is taken as typed; it is not passed through isMobileNO again
                // here.
                newPhone = etMobileNew.getText().toString().trim();
                newCode = etCodeNew.getText().toString().trim();

                if (TextUtils.isEmpty(newMobileArea)) {
                    ToastUtils.show("号码区号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(newPhone)) {
                    ToastUtils.show("请输入手机号");
                    return;
                }

                ProgressDialog.start();
                // The request body keys are phone, mobileArea and smsCode.
                Map<String, String> map = new HashMap<>();
                map.put("phone", newPhone);
                map.put("mobileArea", newMobileArea);
                map.put("smsCode", newCode);
                UserRepository.getInstance()
                        .updateProfile(map)
                        .compose(RxUtil.bindToLifecycle(this))
                        .subscribe(new ApiCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                // The cached user is read again before it is changed, so an empty
                                // phone here selects the "bind" toast and an existing phone
                                // selects the "change" toast.
                                User user = UserManager.getInstance().getUser();
                                if (UserManager.getInstance().getUser() == null) return;
                                if (TextUtils.isEmpty(user.getPhone())) {
                                    ToastUtils.show("绑定手机号成功");
                                } else {
                                    ToastUtils.show("更换手机号成功");
                                }
                                // Updating and re-saving the cached user before posting UserEvent
                                // means subscribers that read UserManager see the new number.
                                user.setPhone(newPhone);
                                user.setMobileArea(newMobileArea);
                                UserManager.getInstance().setUser(user);
                                EventBus.getDefault().post(new UserEvent());
                                finish();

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
                break;
            default:
                break;
        }
    }

    /**
     * Reads both fields on every change rather than only the edited text s, so clearing either
     * field disables btnDone.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // For example, a filled phone with an empty code fails the second check and disables
            // btnDone.
            if (TextUtils.isEmpty(etMobileNew.getText().toString().trim()) ||
                    TextUtils.isEmpty(etCodeNew.getText().toString().trim())) {
                btnDone.setEnabled(false);
            } else {
                btnDone.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
