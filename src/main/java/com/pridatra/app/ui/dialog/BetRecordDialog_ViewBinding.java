/*
 * Connects BetRecordDialog to its layout. It binds mTvMoney and attaches debouncing click
 * listeners to iv_close and iv_go. Both listeners call onViewClicked, which branches on the view
 * id. The two buttons are not stored on the dialog; they are held here only so that unbind can
 * detach their listeners. unbind clears everything once, and a repeated call throws
 * IllegalStateException.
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

public class BetRecordDialog_ViewBinding implements Unbinder {
  private BetRecordDialog target;

  private View viewIvClose;

  private View viewIvGo;

  @UiThread
  public BetRecordDialog_ViewBinding(final BetRecordDialog target, View source) {
    this.target = target;

    View view;
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.mTvMoney, "field 'mTvMoney'", TextView.class);
    // The message names only the method because this view has no matching field on the dialog.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_go, "method 'onViewClicked'");
    viewIvGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BetRecordDialog target = this.target;
    // Nulling target before the cleanup makes any repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMoney = null;

    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewIvGo.setOnClickListener(null);
    viewIvGo = null;
  }
}
