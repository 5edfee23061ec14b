/*
 * Connects HomeFragment's view fields to views found by id in the inflated layout, and routes
 * clicks on the menu icon to onViewClicked through a debouncing listener. Each lookup throws if
 * the id is missing or has the wrong type. unbind nulls every field, detaches the click listener
 * and can be called only once, because it clears target first and throws on a second call.
 */
package com.pridatra.app.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;
import com.pridatra.app.view.MarqueTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The menu view is kept here as well as on the fragment, so unbind can still remove its listener
   * after the fragment fields are cleared.
   */
  private View ivMenuView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    // The debouncing listener drops rapid repeated taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.flPort = Utils.findRequiredViewAsType(source, R.id.fl_port, "field 'flPort'", FrameLayout.class);
    target.flLand = Utils.findRequiredViewAsType(source, R.id.fl_land, "field 'flLand'", FrameLayout.class);
    target.mMarqueTextView = Utils.findRequiredViewAsType(source, R.id.mMarqueTextView, "field 'mMarqueTextView'", MarqueTextView.class);
    target.mLinNotice = Utils.findRequiredViewAsType(source, R.id.mLinNotice, "field 'mLinNotice'", LinearLayout.class);
    target.mLinNoData = Utils.findRequiredViewAsType(source, R.id.mLinNoData, "field 'mLinNoData'", LinearLayout.class);
    target.mImgRefreash = Utils.findRequiredViewAsType(source, R.id.mImgRefreash, "field 'mImgRefreash'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefresh = null;
    target.vpContent = null;
    target.ivMenu = null;
    target.flPort = null;
    target.flLand = null;
    target.mMarqueTextView = null;
    target.mLinNotice = null;
    target.mLinNoData = null;
    target.mImgRefreash = null;

    // Removing the listener stops it from holding on to the fragment it captured.
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
  }
}
