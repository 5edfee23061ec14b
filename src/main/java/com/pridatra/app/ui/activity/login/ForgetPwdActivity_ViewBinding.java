/*
 * Wires the activity's views and clicks to its layout. The constructor looks up each view by id,
 * stores it in the matching field, and sends clicks on tv_getcode, btn_done and iv_back to
 * onViewClicked through debounced listeners. unbind reverses this, clearing the fields and
 * listeners.
 */
package com.pridatra.app.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View tvGetcodeView;
  private View btnDoneView;
  private View ivBackView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set on the activity.
   */
  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(
      final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type throws, and the message names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvTitle'", TextView.class);
    target.tvDesp = Utils.findRequiredViewAsType(source, R.id.tv_desp, "field 'tvDesp'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
    target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    // Kept only so that unbind can remove the click listener.
    tvGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onViewClicked'");
    target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesp = null;
    target.etCode = null;
    target.tvGetcode = null;
    target.etPwd = null;
    target.btnDone = null;

    // Listeners are removed so the views no longer hold the activity through these callbacks.
    tvGetcodeView.setOnClickListener(null);
    tvGetcodeView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
