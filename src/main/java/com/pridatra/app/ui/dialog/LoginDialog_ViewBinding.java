/*
 * Connects a LoginDialog's close and go images to its onViewClicked(View) through debounced click
 * listeners. It keeps both views so that unbind can remove the listeners, and it assigns no fields
 * on the dialog itself.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class LoginDialog_ViewBinding implements Unbinder {
  private LoginDialog target;

  private View ivCloseView;

  private View ivGoView;

  @UiThread
  public LoginDialog_ViewBinding(LoginDialog target, View source) {
    this.target = target;

    View view;
    // The lookup throws if iv_close is absent from the inflated layout, so both the portrait and
    // landscape login layouts need this id.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_go, "method 'onViewClicked'");
    ivGoView = view;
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
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivGoView.setOnClickListener(null);
    ivGoView = null;
  }
}
