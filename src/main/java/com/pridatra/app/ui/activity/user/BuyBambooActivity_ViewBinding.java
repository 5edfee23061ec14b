/*
 * Binds BuyBambooActivity's twelve view fields from its layout and sends clicks on five views,
 * lin_item_custom, et_input, btn_buy, iv_back and tv_agreement, to its onViewClicked. Three of
 * those clickable views are also fields, so each is looked up once, cast and stored in both
 * places; iv_back and tv_agreement are kept only here, for unbinding. The radio buttons, radio
 * group and other text views are bound as fields only and get no listener here. unbind nulls every
 * field and listener and throws if it runs twice.
 */
package com.pridatra.app.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class BuyBambooActivity_ViewBinding implements Unbinder {
    private BuyBambooActivity target;

    private View viewLinItemCustom;
    private View viewEtInput;
    private View viewBtnBuy;
    private View viewIvBack;
    private View viewTvAgreement;

    @UiThread
    public BuyBambooActivity_ViewBinding(BuyBambooActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuyBambooActivity_ViewBinding(final BuyBambooActivity target, View source) {
        this.target = target;

        View view;
        // A required view missing from the layout makes the lookup throw, with the quoted field
        // name in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvTitle'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        // One lookup serves both the field and the listener; castView throws if the view is not a
        // LinearLayout.
        view = Utils.findRequiredView(source, R.id.lin_item_custom, "field 'linItemCustom' and method 'onViewClicked'");
        target.linItemCustom = Utils.castView(view, R.id.lin_item_custom, "field 'linItemCustom'", LinearLayout.class);
        viewLinItemCustom = view;
        // The debouncing listener drops a click that follows another at once, so a double tap
        // reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The input box gets a click listener as well as being a field, so taps on it also go to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.et_input, "field 'etInput' and method 'onViewClicked'");
        target.etInput = Utils.castView(view, R.id.et_input, "field 'etInput'", EditText.class);
        viewEtInput = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linInput = Utils.findRequiredViewAsType(source, R.id.lin_input, "field 'linInput'", LinearLayout.class);
        target.tvOtherAmount = Utils.findRequiredViewAsType(source, R.id.tv_other_amount, "field 'tvOtherAmount'", TextView.class);
        // Radio buttons are bound without listeners; this class wires no change handling for them.
        target.rbtn_alipay = Utils.findRequiredViewAsType(source, R.id.rbtn_alipay, "field 'rbtn_alipay'", RadioButton.class);
        target.rbtn_wechat = Utils.findRequiredViewAsType(source, R.id.rbtn_wechat, "field 'rbtn_wechat'", RadioButton.class);
        // The buy button is both a field and a click source, cast to Button from a single lookup.
        view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
        target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
        viewBtnBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The payment group is bound as a field only, with no listener attached here.
        target.rgPayment = Utils.findRequiredViewAsType(source, R.id.rg_payment, "field 'rgPayment'", RadioGroup.class);
        target.aliweihu = Utils.findRequiredViewAsType(source, R.id.aliweihu, "field 'aliweihu'", TextView.class);
        target.wechatweihu = Utils.findRequiredViewAsType(source, R.id.wechatweihu, "field 'wechatweihu'", TextView.class);
        // Bound only for its click, so the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Also bound only for its click, with no field in the activity.
        view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
        viewTvAgreement = view;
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
        BuyBambooActivity target = this.target;
        // target is cleared first, which is what lets a repeated unbind be detected and rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every one of the twelve fields is nulled so the activity no longer holds views after
        // unbinding.
        target.tvTitle = null;
        target.rvList = null;
        target.linItemCustom = null;
        target.etInput = null;
        target.linInput = null;
        target.tvOtherAmount = null;
        target.rbtn_alipay = null;
        target.rbtn_wechat = null;
        target.btnBuy = null;
        target.rgPayment = null;
        target.aliweihu = null;
        target.wechatweihu = null;

        // Each stored view loses its listener, removing the last references from the views back to
        // the activity.
        viewLinItemCustom.setOnClickListener(null);
        viewLinItemCustom = null;
        viewEtInput.setOnClickListener(null);
        viewEtInput = null;
        viewBtnBuy.setOnClickListener(null);
        viewBtnBuy = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvAgreement.setOnClickListener(null);
        viewTvAgreement = null;
    }
}
