/*
 * Binds LoginActivity's views by id: the mobile, code and password inputs with their containers,
 * the checkbox, the divider, the area label and every clickable view. Each clickable view is wired
 * to the single onViewClicked method through a DebouncingOnClickListener. Four clickable views are
 * also activity fields and are cast from the same lookup; the other seven exist only in this
 * binder's fields. unbind nulls the activity fields first, then removes each listener and drops
 * the held views, and throws IllegalStateException if it is called again.
 */
package com.pridatra.app.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;
import com.pridatra.app.view.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * One field for each clickable view, eleven in all, kept so that unbind can clear their
     * listeners even where the activity has no field for the view.
     */
    private View viewTvGetcode;
    private View viewTvForgetPwd;
    private View viewBtnLogin;
    private View viewTvSmsLogin;
    private View viewIvClose;
    private View viewLinArea;
    private View viewIvQq;
    private View viewIvWechat;
    private View viewIvAlipay;
    private View viewTvAgreement;
    private View viewTvPrivacy;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run one after another; a missing id throws IllegalStateException naming the field or
     * method it was needed for, and fields assigned before it stay set.
     */
    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", ClearEditText.class);
        // A single lookup serves both the activity field and the click binding, so the description
        // names both if the id is missing.
        view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
        // castView checks the type after the lookup; a view of another class throws, and the
        // message names tvGetcode.
        target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
        viewTvGetcode = view;
        // All eleven listeners forward to the same onViewClicked and pass the clicked view, so the
        // activity can tell the sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Plain fields with no click binding are looked up directly with findRequiredViewAsType.
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.linCode = Utils.findRequiredViewAsType(source, R.id.lin_code, "field 'linCode'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
        target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
        viewTvForgetPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.linPwd = Utils.findRequiredViewAsType(source, R.id.lin_pwd, "field 'linPwd'", LinearLayout.class);
        // The login button follows the same pattern: one lookup, a cast to Button, a held
        // reference for unbind, and a debounced listener so rapid repeat taps are dropped.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sms_login, "field 'tvSmsLogin' and method 'onViewClicked'");
        target.tvSmsLogin = Utils.castView(view, R.id.tv_sms_login, "field 'tvSmsLogin'", TextView.class);
        viewTvSmsLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.mCheckBox, "field 'mCheckBox'", CheckBox.class);
        // linePsw is bound as a plain View with no type check, so any view class with id line_psw
        // is accepted.
        target.linePsw = Utils.findRequiredView(source, R.id.line_psw, "field 'linePsw'");
        target.tvMobileArea = Utils.findRequiredViewAsType(source, R.id.tv_mobile_area, "field 'tvMobileArea'", TextView.class);
        // From here on the clickable views have no activity field, and the description names only
        // the method.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_area, "method 'onViewClicked'");
        viewLinArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The three icon views after lin_area are bound the same way, each to onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onViewClicked'");
        viewIvQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onViewClicked'");
        viewIvWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_alipay, "method 'onViewClicked'");
        viewIvAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
        viewTvAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A further clickable view would need the same three parts: a held field, a listener here,
        // and its cleanup in unbind.
        view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
        viewTvPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is read into a local and the field is cleared before any other work, so a second
        // unbind fails at once on the null check.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All twelve activity view fields are nulled, so the activity holds no view references
        // after unbind.
        target.etMobile = null;
        target.tvGetcode = null;
        target.etCode = null;
        target.linCode = null;
        target.tvForgetPwd = null;
        target.etPwd = null;
        target.linPwd = null;
        target.btnLogin = null;
        target.tvSmsLogin = null;
        target.mCheckBox = null;
        target.linePsw = null;
        target.tvMobileArea = null;

        // Removing each listener drops the anonymous listener's reference to the activity; each
        // held field is nulled right after.
        viewTvGetcode.setOnClickListener(null);
        viewTvGetcode = null;
        viewTvForgetPwd.setOnClickListener(null);
        viewTvForgetPwd = null;
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewTvSmsLogin.setOnClickListener(null);
        viewTvSmsLogin = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewLinArea.setOnClickListener(null);
        viewLinArea = null;
        viewIvQq.setOnClickListener(null);
        viewIvQq = null;
        viewIvWechat.setOnClickListener(null);
        viewIvWechat = null;
        viewIvAlipay.setOnClickListener(null);
        viewIvAlipay = null;
        viewTvAgreement.setOnClickListener(null);
        viewTvAgreement = null;
        viewTvPrivacy.setOnClickListener(null);
        viewTvPrivacy = null;
    }
}
