/*
 * Connects an AnchorBetDialog to its inflated layout. The constructor looks up each required view
 * in source, casts it to the field's type and stores it on the target. For four of these views it
 * also installs a debouncing click listener that passes the clicked view to
 * target.onViewClicked(View). The click views are kept in this object's own fields so that unbind
 * can detach their listeners later. unbind nulls every bound field and listener and may run only
 * once.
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

import com.google.android.material.tabs.TabLayout;
import com.pridatra.app.R;

public class AnchorBetDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks this binding as already cleared.
   */
  private AnchorBetDialog target;

  /**
   * This field and the three below are kept only so that unbind can remove the listener from the
   * same view it was set on.
   */
  private View ivDataClickView;

  private View tvRuleClickView;

  private View mViewbgClickView;

  private View tvExpandClickView;

  @UiThread
  public AnchorBetDialog_ViewBinding(AnchorBetDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is missing from
    // source or has another type. Every id bound here must therefore exist in the layout.
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.lin_root, "field 'linRoot'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    View view;
    // The description names both the field and the click method, so a lookup failure reports both.
    // castView then checks the type separately.
    view = Utils.findRequiredView(source, R.id.iv_data, "field 'ivData' and method 'onViewClicked'");
    target.ivData = Utils.castView(view, R.id.iv_data, "field 'ivData'", ImageView.class);
    ivDataClickView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession. All four click views
    // share target.onViewClicked, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    tvRuleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.ivTrans = Utils.findRequiredViewAsType(source, R.id.iv_trans, "field 'ivTrans'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mViewbg, "field 'mViewbg' and method 'onViewClicked'");
    // mViewbg is stored as a plain View, so no cast step is needed.
    target.mViewbg = view;
    mViewbgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExpand, "field 'tvExpand' and method 'onViewClicked'");
    target.tvExpand = Utils.castView(view, R.id.tvExpand, "field 'tvExpand'", TextView.class);
    tvExpandClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.mSerLin = Utils.findRequiredViewAsType(source, R.id.mSerLin, "field 'mSerLin'", LinearLayout.class);
    target.mTvHome = Utils.findRequiredViewAsType(source, R.id.mTvHome, "field 'mTvHome'", TextView.class);
    target.mTvHomeScore = Utils.findRequiredViewAsType(source, R.id.mTvHomeScore, "field 'mTvHomeScore'", TextView.class);
    target.mTvAway = Utils.findRequiredViewAsType(source, R.id.mTvAway, "field 'mTvAway'", TextView.class);
    target.mTvAwayScore = Utils.findRequiredViewAsType(source, R.id.mTvAwayScore, "field 'mTvAwayScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling this.target before clearing the fields means a repeated call sees null and throws
    // instead of clearing twice.
    AnchorBetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linRoot = null;
    target.tvName = null;
    target.ivData = null;
    target.tvRule = null;
    target.rvList = null;
    target.ivTrans = null;
    target.mViewbg = null;
    target.tvExpand = null;
    target.tabLayout = null;
    target.mSerLin = null;
    target.mTvHome = null;
    target.mTvHomeScore = null;
    target.mTvAway = null;
    target.mTvAwayScore = null;

    // Removing each listener stops the view from keeping a reference to the target through the
    // anonymous listener.
    ivDataClickView.setOnClickListener(null);
    ivDataClickView = null;
    tvRuleClickView.setOnClickListener(null);
    tvRuleClickView = null;
    mViewbgClickView.setOnClickListener(null);
    mViewbgClickView = null;
    tvExpandClickView.setOnClickListener(null);
    tvExpandClickView = null;
  }
}
