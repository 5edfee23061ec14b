/*
 * Binds a SheetDialog's views: the constructor finds the menu list and the cancel text by id,
 * stores them in the dialog's fields and sends cancel clicks to onViewClicked, while unbind undoes
 * all of it.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class SheetDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is what marks the bindings as already released.
   */
  private SheetDialog target;

  private View tvCancelView;

  @UiThread
  public SheetDialog_ViewBinding(final SheetDialog target, View source) {
    this.target = target;

    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // Kept so that unbind can still detach the click listener after target.tvCancel has been set
    // to null.
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SheetDialog target = this.target;
    // A second call to unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMenu = null;
    target.tvCancel = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
