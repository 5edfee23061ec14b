/*
 * Connects BetPayDialog to its inflated layout. The constructor looks up each required view by id,
 * casts it and stores it in the dialog's package-private fields, and gives four of them a
 * debouncing click listener that forwards to onViewClicked. Those four views are also kept here,
 * so unbind can detach their listeners after nulling every bound field. A binding can be unbound
 * only once.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class BetPayDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and that null marks the binding as finished.
   */
  private BetPayDialog target;

  /**
   * Kept only so unbind can remove the click listeners it installed.
   */
  private View viewTvBalance;
  private View viewEtAmount;
  private View viewTvSure;
  private View viewLinRoot;

  @UiThread
  public BetPayDialog_ViewBinding(final BetPayDialog target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_balance, "field 'tvBalance' and method 'onViewClicked'");
    target.tvBalance = Utils.castView(view, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    viewTvBalance = view;
    // The debouncing listener drops a click that follows another too quickly, so one double tap
    // cannot submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScale = Utils.findRequiredViewAsType(source, R.id.tv_scale, "field 'tvScale'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvAward = Utils.findRequiredViewAsType(source, R.id.tv_award, "field 'tvAward'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvlist, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_amount, "field 'etAmount' and method 'onViewClicked'");
    target.etAmount = Utils.castView(view, R.id.et_amount, "field 'etAmount'", EditText.class);
    viewEtAmount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    target.iv_lock2 = Utils.findRequiredViewAsType(source, R.id.iv_lock2, "field 'iv_lock2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lin_root, "field 'linRoot' and method 'onViewClicked'");
    target.linRoot = Utils.castView(view, R.id.lin_root, "field 'linRoot'", LinearLayout.class);
    viewLinRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mlin = Utils.findRequiredViewAsType(source, R.id.mlin, "field 'mlin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BetPayDialog target = this.target;
    // A second unbind throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvBalance = null;
    target.tvScale = null;
    target.ivArrow = null;
    target.tvAward = null;
    target.rvList = null;
    target.etAmount = null;
    target.tvSure = null;
    target.iv_lock = null;
    target.iv_lock2 = null;
    target.linRoot = null;
    target.mlin = null;

    // Removing the listeners stops the views from calling back into a dialog whose fields are now
    // null.
    viewTvBalance.setOnClickListener(null);
    viewTvBalance = null;
    viewEtAmount.setOnClickListener(null);
    viewEtAmount = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewLinRoot.setOnClickListener(null);
    viewLinRoot = null;
  }
}
