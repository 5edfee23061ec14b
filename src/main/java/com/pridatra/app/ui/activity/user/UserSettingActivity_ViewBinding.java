/*
 * Binds UserSettingActivity's views. The constructor finds each view by id under a root view and
 * writes it into the activity's fields. It wires seven views to onViewClicked through debouncing
 * listeners: the mobile, password, Alipay, WeChat, QQ and logout rows, plus the back icon. The
 * status text views are bound without listeners. The seven clickable views are also held here, so
 * unbind can clear their listeners after nulling the activity's thirteen view fields. unbind works
 * once and throws on a second call.
 */
package com.pridatra.app.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private UserSettingActivity target;

    /**
     * One entry per clickable view, the back icon included, so its listener can be removed even
     * though the activity has no field for it.
     */
    private View viewLinMobile;
    private View viewLinPassword;
    private View viewLinAlipay;
    private View viewLinWechat;
    private View viewLinQq;
    private View viewLinLogout;
    private View viewIvBack;

    @UiThread
    public UserSettingActivity_ViewBinding(UserSettingActivity target) {
        // Defaults the lookup root to the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
        this.target = target;

        View view;
        // The tvTitle field is filled from the tv_left view, so the screen's layout has to contain
        // tv_left.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvTitle'", TextView.class);
        target.tvIdentify = Utils.findRequiredViewAsType(source, R.id.tv_identify, "field 'tvIdentify'", TextView.class);
        // Each clickable row follows the same steps: find it as a View, cast it into the field,
        // remember it here, then attach the listener. A missing id or wrong type throws at this
        // point, quoting the field text.
        view = Utils.findRequiredView(source, R.id.lin_mobile, "field 'linMobile' and method 'onViewClicked'");
        target.linMobile = Utils.castView(view, R.id.lin_mobile, "field 'linMobile'", LinearLayout.class);
        viewLinMobile = view;
        // Each listener passes the tapped view itself, so a single onViewClicked can serve all
        // seven views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvMobile and tvPasswordState only display text and get no listener; the other state
        // labels are bound the same way.
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvPasswordState = Utils.findRequiredViewAsType(source, R.id.tv_password_state, "field 'tvPasswordState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lin_password, "field 'linPassword' and method 'onViewClicked'");
        target.linPassword = Utils.castView(view, R.id.lin_password, "field 'linPassword'", LinearLayout.class);
        viewLinPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAlipayState = Utils.findRequiredViewAsType(source, R.id.tv_alipay_state, "field 'tvAlipayState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lin_alipay, "field 'linAlipay' and method 'onViewClicked'");
        target.linAlipay = Utils.castView(view, R.id.lin_alipay, "field 'linAlipay'", LinearLayout.class);
        viewLinAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvWechatState = Utils.findRequiredViewAsType(source, R.id.tv_wechat_state, "field 'tvWechatState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lin_wechat, "field 'linWechat' and method 'onViewClicked'");
        target.linWechat = Utils.castView(view, R.id.lin_wechat, "field 'linWechat'", LinearLayout.class);
        viewLinWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvQqState = Utils.findRequiredViewAsType(source, R.id.tv_qq_state, "field 'tvQqState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lin_qq, "field 'linQq' and method 'onViewClicked'");
        target.linQq = Utils.castView(view, R.id.lin_qq, "field 'linQq'", LinearLayout.class);
        viewLinQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The logout row has a field and a listener but no paired state label.
        view = Utils.findRequiredView(source, R.id.lin_logout, "field 'linLogout' and method 'onViewClicked'");
        target.linLogout = Utils.castView(view, R.id.lin_logout, "field 'linLogout'", LinearLayout.class);
        viewLinLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Looked up only for its listener; the description string mentions the method alone
        // because there is no field.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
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
        UserSettingActivity target = this.target;
        // A second unbind throws instead of running again over fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor assigned is nulled, thirteen in all, so the activity stops
        // referencing its views.
        target.tvTitle = null;
        target.tvIdentify = null;
        target.linMobile = null;
        target.tvMobile = null;
        target.tvPasswordState = null;
        target.linPassword = null;
        target.tvAlipayState = null;
        target.linAlipay = null;
        target.tvWechatState = null;
        target.linWechat = null;
        target.tvQqState = null;
        target.linQq = null;
        target.linLogout = null;

        // Removing listeners breaks the link from each view back to the activity captured in the
        // anonymous listeners.
        viewLinMobile.setOnClickListener(null);
        viewLinMobile = null;
        viewLinPassword.setOnClickListener(null);
        viewLinPassword = null;
        viewLinAlipay.setOnClickListener(null);
        viewLinAlipay = null;
        viewLinWechat.setOnClickListener(null);
        viewLinWechat = null;
        viewLinQq.setOnClickListener(null);
        viewLinQq = null;
        viewLinLogout.setOnClickListener(null);
        viewLinLogout = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
