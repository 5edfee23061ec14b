/*
 * Binds a ResurrectionDialog's layout: it assigns mTvMoney on the dialog and sends clicks on the
 * close and go images to onViewClicked(View) through debounced listeners. It keeps both image
 * views so that unbind can detach them. unbind clears the dialog's field and the listeners once,
 * and a second call throws IllegalStateException.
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

public class ResurrectionDialog_ViewBinding implements Unbinder {
  private ResurrectionDialog target;

  private View ivCloseView;

  private View ivGoView;

  @UiThread
  public ResurrectionDialog_ViewBinding(ResurrectionDialog target, View source) {
    this.target = target;

    // The money view is required, so both the portrait and landscape resurrection layouts need
    // mTvMoney as a TextView; otherwise construction throws.
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.mTvMoney, "field 'mTvMoney'", TextView.class);
    View view;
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
    // The local copy keeps the target available for clearing mTvMoney after the field is set to
    // null.
    ResurrectionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMoney = null;

    // Detaching the listeners releases the target captured by the anonymous classes.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivGoView.setOnClickListener(null);
    ivGoView = null;
  }
}
