/*
 * Connects MoreFragment's views in the inflated layout to its fields and sends clicks on the
 * search text and the back icon to onViewClicked; unbind clears the fields and listeners again.
 */
package com.pridatra.app.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pridatra.app.R;

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View tvSearchView;

  private View ivBackView;

  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has the wrong type; the quoted string names the field in that
    // error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.flSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    // The debouncing listener filters out rapid repeat clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    MoreFragment target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls are why MoreFragment checks vpContent and flSearch before using them.
    target.tabLayout = null;
    target.vpContent = null;
    target.flSearch = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
