/*
 * Connects BetPayLandDialog to its inflated layout: the constructor looks up et_amount and
 * tv_sure, assigns them to the dialog's fields and routes tv_sure clicks through a debouncing
 * listener to onViewClicked. unbind clears those fields and the listener and may run only once.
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

public class BetPayLandDialog_ViewBinding implements Unbinder {
  private BetPayLandDialog target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View viewTvSure;

  @UiThread
  public BetPayLandDialog_ViewBinding(final BetPayLandDialog target, View source) {
    this.target = target;

    View view;
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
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
    BetPayLandDialog target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAmount = null;
    target.tvSure = null;

    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
