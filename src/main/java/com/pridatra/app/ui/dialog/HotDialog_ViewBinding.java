/*
 * Hooks HotDialog's close and go views to its onViewClicked handler through debounced click
 * listeners. Both views are kept so unbind() can detach them; no dialog fields are filled.
 * unbind() nulls the target first, so a second call throws IllegalStateException.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class HotDialog_ViewBinding implements Unbinder {
  private HotDialog target;

  private View ivCloseView;

  private View ivGoView;

  @UiThread
  public HotDialog_ViewBinding(final HotDialog target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error raised when iv_close is absent from source.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_go, "method 'onViewClicked'");
    ivGoView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivGoView.setOnClickListener(null);
    ivGoView = null;
  }
}
