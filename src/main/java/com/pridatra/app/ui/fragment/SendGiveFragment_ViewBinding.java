/*
 * Binds SendGiveFragment's list and refresh layout from the inflated view, and unbind clears both
 * fields again. findRequiredViewAsType throws when either id is missing or holds the wrong type,
 * so construction fails as a whole.
 */
package com.pridatra.app.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SendGiveFragment_ViewBinding implements Unbinder {
  private SendGiveFragment target;

  @UiThread
  public SendGiveFragment_ViewBinding(SendGiveFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendGiveFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.srlRefresh = null;
  }
}
