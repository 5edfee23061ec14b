/*
 * Binds a SystemDefendDialog's title and message texts into its fields and sends clicks on the
 * close view to onViewClicked(View); unbind undoes both.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class SystemDefendDialog_ViewBinding implements Unbinder {
  private SystemDefendDialog target;

  /**
   * The close view has no field in the dialog, so this reference is the only way unbind can reach
   * it to remove its listener.
   */
  private View ivCloseView;

  @UiThread
  public SystemDefendDialog_ViewBinding(final SystemDefendDialog target, View source) {
    this.target = target;

    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", TextView.class);
    target.iv_value = Utils.findRequiredViewAsType(source, R.id.iv_value, "field 'iv_value'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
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
    SystemDefendDialog target = this.target;
    // A second call to unbind throws instead of clearing bindings that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_title = null;
    target.iv_value = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
