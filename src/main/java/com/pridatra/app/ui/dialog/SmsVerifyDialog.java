/*
 * Shows a dialog that sends an SMS code to a given phone number and collects the code the user
 * types. On setup it registers a listener with the shared CountDownManager under TYPE_SMS_DIALOG,
 * and it sends the first SMS at once if the resend button is still enabled. A successful send
 * starts a 60-second countdown, and the countdown's callbacks set the resend button's text, color
 * and enabled state. The confirm button is enabled only while the trimmed input is non-empty, and
 * a valid confirm dismisses the dialog and passes the code to the OnResultListener.
 */
package com.pridatra.app.ui.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.CountDownManager;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;

public class SmsVerifyDialog extends BaseDialog {

    @BindView(R.id.tv_desp)
    TextView tvDesp;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_sure)
    TextView btnSure;

    /**
     * Both values come from the constructor and go to UserRepository.sendSms as they are, and
     * phoneNumber is also shown in tvDesp.
     */
    String areaCode;
    String phoneNumber;
    /**
     * Set only on confirm, to the trimmed input.
     */
    String smsCode;

    /**
     * Optional; when it is null, a valid confirm only dismisses the dialog.
     */
    OnResultListener resultListener;

    public SmsVerifyDialog(String areaCode, String phoneNumber) {
        this.areaCode = areaCode;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_sms_verify;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        setFillWidth(false);

        etCode.addTextChangedListener(codeWatcher);
        tvDesp.setText(phoneNumber);
        CountDownManager.getInstance().setListener(new CountDownManager.CountDownListener() {
            @Override
            public void doOnSubscribe() {
                tvGetcode.setEnabled(false);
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

            @Override
            public void onNext(Long aLong) {
                tvGetcode.setEnabled(false);
                tvGetcode.setText(aLong + "s后重发");
                tvGetcode.setTextColor(ColorUtils.getColor(R.color.color_999999));
            }
        }, CountDownManager.TYPE_SMS_DIALOG);
        // If a countdown callback has already disabled the button, no SMS is sent here; otherwise
        // one goes out as soon as the dialog opens.
        if (tvGetcode.isEnabled()) {
            sendSms();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops CountDownManager from calling back into this dialog's views
        // after they are gone.
        CountDownManager.getInstance().removeListener(CountDownManager.TYPE_SMS_DIALOG);
    }

    private void sendCode() {
        // Starts the 60-second resend countdown, whose ticks arrive through the listener
        // registered in initViewAndData.
        CountDownManager.getInstance().countDown(60, CountDownManager.TYPE_SMS_DIALOG);
    }

    private void sendSms() {
        // Only a successful send starts the countdown, so a failed send leaves resend available
        // and shows the error message as a toast; onFinish stops the progress indicator that the
        // resend click starts.
        UserRepository.getInstance().sendSms(phoneNumber, areaCode).compose(RxUtil.<String>bindToLifecycle(this)).subscribe(new ApiCallback<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onFinish() {
                ProgressDialog.stop();
            }

            @Override
            public void onSuccess(String model) {
                sendCode();
            }
        });
    }

    @OnClick({R.id.btn_cancel, R.id.btn_sure, R.id.tv_getcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.tv_getcode:
                // A manual resend first checks that the number is non-empty and passes
                // CommonUtil.isMobileNO, and only then shows progress and sends.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.show(R.string.mobile_cant_empty);
                } else if (!CommonUtil.isMobileNO(phoneNumber)) {
                    ToastUtils.show(R.string.mobile_format_error);
                } else {
                    ProgressDialog.start();
                    sendSms();
                }
                break;
            case R.id.btn_sure:
                smsCode = etCode.getText().toString().trim();
                // The checks run in the order area code, phone, code, so only the first missing
                // value is reported; the dialog is dismissed before the listener receives the
                // code.
                if (TextUtils.isEmpty(areaCode)) {
                    ToastUtils.show("号码区号不能为空");
                } else if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.show("请输入手机号");
                } else if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.show("验证码不能为空");
                } else {
                    dismiss();
                    if (resultListener != null) {
                        resultListener.onSuccess(smsCode);
                    }
                }
                break;
        }
    }

    public void setOnResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
    }

    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // It reads and trims the field itself rather than using s, so input made only of
            // spaces keeps confirm disabled.
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                btnSure.setEnabled(false);
                btnSure.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
            } else {
                btnSure.setEnabled(true);
                btnSure.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Receives the trimmed, non-empty code after the user confirms.
     */
    public interface OnResultListener {
        void onSuccess(String smsCode);
    }
}
