/*
 * Connects AnchorDataDialog to its layout. The constructor looks up the back icon, the title, the
 * two lists and the empty-state container by id and assigns them to the target. Debounced clicks
 * on the back icon go to the no-argument onViewClicked.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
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

public class AnchorDataDialog_ViewBinding implements Unbinder {
  private AnchorDataDialog target;

  /**
   * Kept so that unbind can detach the listener from the same view.
   */
  private View ivBackClickView;

  @UiThread
  public AnchorDataDialog_ViewBinding(AnchorDataDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rvSub = Utils.findRequiredViewAsType(source, R.id.rv_sub, "field 'rvSub'", RecyclerView.class);
    target.mLinContent = Utils.findRequiredViewAsType(source, R.id.mLinContent, "field 'mLinContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorDataDialog target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvName = null;
    target.rvList = null;
    target.rvSub = null;
    target.mLinContent = null;

    // Removing the listener stops the back icon from keeping a reference to the target.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
