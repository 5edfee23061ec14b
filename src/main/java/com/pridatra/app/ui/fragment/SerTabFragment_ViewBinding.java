/*
 * Connects SerTabFragment to its inflated layout. The constructor looks up ten views into the
 * fragment's fields and sends clicks on five views to the fragment's single onViewClicked, which
 * tells them apart by id. unbind reverses both steps. The five clickable views are also kept in
 * this object's own fields, so unbind can still detach their listeners; of those five, only
 * iv_check is also a fragment field. Construction throws at the first required id that is missing
 * or has the wrong type.
 */
package com.pridatra.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pridatra.app.R;
import com.pridatra.app.view.SideBar;

public class SerTabFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value is what marks the binding as already cleared.
   */
  private SerTabFragment target;

  /**
   * iv_check is kept here as well as in the fragment, because unbind nulls the fragment field
   * before it removes this view's listener.
   */
  private View ivCheckView;

  /**
   * mLinFilter has no fragment field, so this is the only reference unbind has for removing its
   * listener.
   */
  private View mLinFilterView;

  private View tvAllSelectView;

  private View tvCancelView;

  private View tvSureView;

  @UiThread
  public SerTabFragment_ViewBinding(final SerTabFragment target, View source) {
    this.target = target;

    // Reused for each clickable view; it carries the view from lookup to its listener before the
    // next lookup replaces it.
    View view;
    target.linMore = Utils.findRequiredViewAsType(source, R.id.lin_more, "field 'linMore'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // iv_check is both a field and a click target. It is found untyped, then cast into the
    // fragment field, so the same view also gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'iv_check' and method 'onViewClicked'");
    target.iv_check = Utils.castView(view, R.id.iv_check, "field 'iv_check'", ImageView.class);
    ivCheckView = view;
    // DebouncingOnClickListener ignores a second click that comes before the main thread
    // re-enables clicks, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLinContent = Utils.findRequiredViewAsType(source, R.id.mLinContent, "field 'mLinContent'", LinearLayout.class);
    target.mImgfilter = Utils.findRequiredViewAsType(source, R.id.mImgfilter, "field 'mImgfilter'", ImageView.class);
    target.mTextDialog = Utils.findRequiredViewAsType(source, R.id.text_dialog, "field 'mTextDialog'", TextView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mSideBar'", SideBar.class);
    target.mTvSerFilter = Utils.findRequiredViewAsType(source, R.id.mTvSerFilter, "field 'mTvSerFilter'", TextView.class);
    // mLinFilter only needs the listener, so it is neither cast nor stored in the fragment.
    view = Utils.findRequiredView(source, R.id.mLinFilter, "method 'onViewClicked'");
    mLinFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_select, "method 'onViewClicked'");
    tvAllSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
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
    SerTabFragment target = this.target;
    // Guards against unbinding twice; the second call would otherwise null fields of a fragment
    // that may be bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linMore = null;
    target.tabLayout = null;
    target.vpContent = null;
    target.rvList = null;
    target.iv_check = null;
    target.mLinContent = null;
    target.mImgfilter = null;
    target.mTextDialog = null;
    target.mSideBar = null;
    target.mTvSerFilter = null;

    // Listeners are removed after the fragment fields are cleared. This works because the
    // clickable views are held in this binding's own fields.
    ivCheckView.setOnClickListener(null);
    ivCheckView = null;
    mLinFilterView.setOnClickListener(null);
    mLinFilterView = null;
    tvAllSelectView.setOnClickListener(null);
    tvAllSelectView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
