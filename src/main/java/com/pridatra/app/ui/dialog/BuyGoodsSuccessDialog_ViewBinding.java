/*
 * Connects BuyGoodsSuccessDialog to its layout. mTvOrder and mtvHint are only assigned to fields.
 * mImgCopy is assigned and also gets a click listener, while lin_submit and mImgClose only get
 * click listeners. All three listeners are debouncing and call onViewClicked, which tells them
 * apart by view id. The view references stored here exist so that unbind can remove the listeners.
 * unbind nulls the dialog's three fields and its own references and may run only once.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class BuyGoodsSuccessDialog_ViewBinding implements Unbinder {
  private BuyGoodsSuccessDialog target;

  private View viewImgCopy;

  private View viewLinSubmit;

  private View viewImgClose;

  @UiThread
  public BuyGoodsSuccessDialog_ViewBinding(final BuyGoodsSuccessDialog target, View source) {
    this.target = target;

    View view;
    target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.mTvOrder, "field 'mTvOrder'", TextView.class);
    target.mtvHint = Utils.findRequiredViewAsType(source, R.id.mtvHint, "field 'mtvHint'", TextView.class);
    // The same view serves as the mImgCopy field and as a click source, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.mImgCopy, "field 'mImgCopy' and method 'onViewClicked'");
    target.mImgCopy = Utils.castView(view, R.id.mImgCopy, "field 'mImgCopy'", ImageView.class);
    viewImgCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // lin_submit and mImgClose have no fields on the dialog and are kept only in this binding.
    view = Utils.findRequiredView(source, R.id.lin_submit, "method 'onViewClicked'");
    viewLinSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImgClose, "method 'onViewClicked'");
    viewImgClose = view;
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
    BuyGoodsSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target acts as the bound flag; clearing it first makes a second unbind throw at the check
    // above.
    this.target = null;

    target.mTvOrder = null;
    target.mtvHint = null;
    target.mImgCopy = null;

    viewImgCopy.setOnClickListener(null);
    viewImgCopy = null;
    viewLinSubmit.setOnClickListener(null);
    viewLinSubmit = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
  }
}
