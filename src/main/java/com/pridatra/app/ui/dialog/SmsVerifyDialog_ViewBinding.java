/*
 * Binds an SmsVerifyDialog's views: the constructor finds the description text, the code input and
 * three clickable views by id, stores them in the dialog's fields, and sends clicks on resend,
 * cancel and confirm to the single onViewClicked(View), which tells them apart by id. unbind sets
 * the fields to null and detaches the listeners.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class SmsVerifyDialog_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, and unbind checks it so that a second call is refused.
   */
  private SmsVerifyDialog target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * dialog's fields are set to null.
   */
  private View tvGetcodeView;

  private View btnCancelView;

  private View btnSureView;

  @UiThread
  public SmsVerifyDialog_ViewBinding(final SmsVerifyDialog target, View source) {
    this.target = target;

    target.tvDesp = Utils.findRequiredViewAsType(source, R.id.tv_desp, "field 'tvDesp'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
    target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    tvGetcodeView = view;
    // The debouncing listener passes on the clicked view, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", TextView.class);
    btnSureView = view;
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
    SmsVerifyDialog target = this.target;
    // Calling unbind a second time throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesp = null;
    target.etCode = null;
    target.tvGetcode = null;
    target.btnCancel = null;
    target.btnSure = null;

    // Detaching the listeners drops their references to the dialog, so views that outlive the
    // dialog do not keep it reachable.
    tvGetcodeView.setOnClickListener(null);
    tvGetcodeView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
