/*
 * Connects a GoodsDetailBottomDialog to its inflated layout. The constructor looks up each
 * required view by id and stores it in the dialog's fields. It also attaches debounced click
 * listeners that all forward to the dialog's single onViewClicked(View) handler. The four
 * clickable views are kept here as well, so unbind() can detach their listeners. unbind() clears
 * the dialog's view fields and the held views, and a second call throws IllegalStateException.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class GoodsDetailBottomDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value here marks the bindings as already
   * cleared.
   */
  private GoodsDetailBottomDialog target;

  /**
   * Clickable views are held only so unbind() can remove their listeners.
   */
  private View tvInstructionView;

  private View imgSubView;

  private View imgAddView;

  /**
   * lin_submit has no field on the dialog, so this is the only reference used to detach its
   * listener.
   */
  private View linSubmitView;

  @UiThread
  public GoodsDetailBottomDialog_ViewBinding(final GoodsDetailBottomDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.mImgIcon, "field 'mImgIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mtvMoney = Utils.findRequiredViewAsType(source, R.id.mtvMoney, "field 'mtvMoney'", TextView.class);
    target.mTvDec = Utils.findRequiredViewAsType(source, R.id.mTvDec, "field 'mTvDec'", TextView.class);
    // For clickable views the lookup and the cast are split, so the same View can both fill the
    // field and receive a listener.
    view = Utils.findRequiredView(source, R.id.mTvInstruction, "field 'mTvInstruction' and method 'onViewClicked'");
    target.mTvInstruction = Utils.castView(view, R.id.mTvInstruction, "field 'mTvInstruction'", TextView.class);
    tvInstructionView = view;
    // Each listener passes the clicked view on, so the dialog's onViewClicked tells the buttons
    // apart by view id; the debouncing drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImgSub, "field 'mImgSub' and method 'onViewClicked'");
    target.mImgSub = Utils.castView(view, R.id.mImgSub, "field 'mImgSub'", ImageView.class);
    imgSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditNum = Utils.findRequiredViewAsType(source, R.id.mEditNum, "field 'mEditNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mImgAdd, "field 'mImgAdd' and method 'onViewClicked'");
    target.mImgAdd = Utils.castView(view, R.id.mImgAdd, "field 'mImgAdd'", ImageView.class);
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgRecommend = Utils.findRequiredViewAsType(source, R.id.mImgRecommend, "field 'mImgRecommend'", ImageView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.mTvNum, "field 'mTvNum'", TextView.class);
    target.mtvOldMoney = Utils.findRequiredViewAsType(source, R.id.mtvOldMoney, "field 'mtvOldMoney'", TextView.class);
    target.mTvDz = Utils.findRequiredViewAsType(source, R.id.mTvDz, "field 'mTvDz'", TextView.class);
    target.mtvXiangou = Utils.findRequiredViewAsType(source, R.id.mtvXiangou, "field 'mtvXiangou'", TextView.class);
    // lin_submit is bound only for its click, with no field assigned on the dialog.
    view = Utils.findRequiredView(source, R.id.lin_submit, "method 'onViewClicked'");
    linSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailBottomDialog target = this.target;
    // target is nulled just below, so any later call to unbind() ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgIcon = null;
    target.mTvName = null;
    target.mtvMoney = null;
    target.mTvDec = null;
    target.mTvInstruction = null;
    target.mImgSub = null;
    target.mEditNum = null;
    target.mImgAdd = null;
    target.mImgRecommend = null;
    target.mTvNum = null;
    target.mtvOldMoney = null;
    target.mTvDz = null;
    target.mtvXiangou = null;

    // Removing the listeners stops the views from holding the dialog through the anonymous
    // listeners, which capture target.
    tvInstructionView.setOnClickListener(null);
    tvInstructionView = null;
    imgSubView.setOnClickListener(null);
    imgSubView = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    linSubmitView.setOnClickListener(null);
    linSubmitView = null;
  }
}
