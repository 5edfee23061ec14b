/*
 * Connects SendBambooActivity to its layout. The constructor fills ten of the activity's view
 * fields and gives eight views a click listener each. Every listener calls the same
 * target.onViewClicked, so that method must tell the clicks apart by view id. Some views are both
 * a field and a click target, some only a field, and two only a click target. unbind clears every
 * field and listener that the constructor set, and a second call throws.
 */
package com.pridatra.app.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class SendBambooActivity_ViewBinding implements Unbinder {
    private SendBambooActivity target;

    private View viewMImgRight1;
    private View viewTvSummary;
    private View viewTvBalance;
    private View viewIvAgree;
    private View viewTvAgree;
    private View viewBtnSure;
    private View viewIvBack;
    private View viewMImgQus;

    @UiThread
    public SendBambooActivity_ViewBinding(SendBambooActivity target) {
        // With no source view given, lookups run from the window's decor view, so every id
        // anywhere in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendBambooActivity_ViewBinding(final SendBambooActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvTitle'", TextView.class);
        // A view that is both a field and a click target is found once as a plain View, so its
        // listener can be attached, and is then cast to its field type.
        view = Utils.findRequiredView(source, R.id.mImg_right1, "field 'mImg_right1' and method 'onViewClicked'");
        // castView throws IllegalStateException, naming the field, if the view under this id is
        // not an ImageView.
        target.mImg_right1 = Utils.castView(view, R.id.mImg_right1, "field 'mImg_right1'", ImageView.class);
        viewMImgRight1 = view;
        // Each listener is a separate debounced instance, so a quick double tap on one view
        // reaches onViewClicked once; taps on different views are each delivered.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This id is bound as a TextView, even though its name looks like that of an image;
        // changing its type in the layout would break binding here.
        target.iv_msg_dot = Utils.findRequiredViewAsType(source, R.id.iv_msg_dot, "field 'iv_msg_dot'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_summary, "field 'tvSummary' and method 'onViewClicked'");
        target.tvSummary = Utils.castView(view, R.id.tv_summary, "field 'tvSummary'", TextView.class);
        viewTvSummary = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_balance, "field 'tvBalance' and method 'onViewClicked'");
        target.tvBalance = Utils.castView(view, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        viewTvBalance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both input fields are bound only as fields and get no listener; reading their text is
        // left to the activity.
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
        target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_agree, "field 'ivAgree' and method 'onViewClicked'");
        target.ivAgree = Utils.castView(view, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
        viewIvAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
        target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        viewTvAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
        viewBtnSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back icon and mImgQus get listeners but no fields, so the activity can react to
        // their clicks but cannot reach them through a bound field.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mImgQus, "method 'onViewClicked'");
        viewMImgQus = view;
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
        SendBambooActivity target = this.target;
        // target is nulled right after this check, so the check turns a repeated unbind into an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All ten fields are nulled, so after unbind the activity's code must not touch these
        // views.
        target.tvTitle = null;
        target.mImg_right1 = null;
        target.iv_msg_dot = null;
        target.tvSummary = null;
        target.tvBalance = null;
        target.etAmount = null;
        target.etNumber = null;
        target.ivAgree = null;
        target.tvAgree = null;
        target.btnSure = null;

        // Every listener is removed and its reference dropped, so none of the eight anonymous
        // listeners keeps the activity reachable.
        viewMImgRight1.setOnClickListener(null);
        viewMImgRight1 = null;
        viewTvSummary.setOnClickListener(null);
        viewTvSummary = null;
        viewTvBalance.setOnClickListener(null);
        viewTvBalance = null;
        viewIvAgree.setOnClickListener(null);
        viewIvAgree = null;
        viewTvAgree.setOnClickListener(null);
        viewTvAgree = null;
        viewBtnSure.setOnClickListener(null);
        viewBtnSure = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewMImgQus.setOnClickListener(null);
        viewMImgQus = null;
    }
}
