/*
 * Wires a JBDialog's layout to its fields and its click handler. The constructor looks up each
 * required view in the inflated source and assigns it to the matching field on the target. Clicks
 * on the six text views and on the buy button all go to the single target.onViewClicked(View),
 * which must tell them apart by view id. The binding keeps its own reference to every clickable
 * view so that unbind can later detach their listeners. It must be built on the UI thread after
 * the layout is inflated, and unbind succeeds once.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class JBDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is what marks the bindings as cleared.
   */
  private JBDialog target;

  /**
   * Held only so unbind can remove this view's click listener; the other *View fields below do the
   * same for their views.
   */
  private View mTvweifaView;

  private View mTvYinhuiView;

  private View mTvQizhaView;

  private View mTvChengnianView;

  private View mTvWuruView;

  private View mTvWeiXianView;

  private View btnBuyView;

  @UiThread
  public JBDialog_ViewBinding(JBDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // LinearLayout; the quoted string only names the binding in that error.
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.lin_root, "field 'linRoot'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mTvweifa, "field 'mTvweifa' and method 'onViewClicked'");
    target.mTvweifa = Utils.castView(view, R.id.mTvweifa, "field 'mTvweifa'", TextView.class);
    mTvweifaView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier
    // debounced click is still pending, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvYinhui, "field 'mTvYinhui' and method 'onViewClicked'");
    target.mTvYinhui = Utils.castView(view, R.id.mTvYinhui, "field 'mTvYinhui'", TextView.class);
    mTvYinhuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvQizha, "field 'mTvQizha' and method 'onViewClicked'");
    target.mTvQizha = Utils.castView(view, R.id.mTvQizha, "field 'mTvQizha'", TextView.class);
    mTvQizhaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvChengnian, "field 'mTvChengnian' and method 'onViewClicked'");
    target.mTvChengnian = Utils.castView(view, R.id.mTvChengnian, "field 'mTvChengnian'", TextView.class);
    mTvChengnianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvWuru, "field 'mTvWuru' and method 'onViewClicked'");
    target.mTvWuru = Utils.castView(view, R.id.mTvWuru, "field 'mTvWuru'", TextView.class);
    mTvWuruView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvWeiXian, "field 'mTvWeiXian' and method 'onViewClicked'");
    target.mTvWeiXian = Utils.castView(view, R.id.mTvWeiXian, "field 'mTvWeiXian'", TextView.class);
    mTvWeiXianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The edit field gets no listener, so it has no View field here and unbind only clears the
    // target's reference to it.
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.mEditContent, "field 'mEditContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'onViewClicked'");
    target.btn_buy = Utils.castView(view, R.id.btn_buy, "field 'btn_buy'", Button.class);
    btnBuyView = view;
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
    JBDialog target = this.target;
    // Copying to a local first lets the field be cleared before teardown; a second call finds null
    // and fails at once instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linRoot = null;
    target.mTvweifa = null;
    target.mTvYinhui = null;
    target.mTvQizha = null;
    target.mTvChengnian = null;
    target.mTvWuru = null;
    target.mTvWeiXian = null;
    target.mEditContent = null;
    target.btn_buy = null;

    // Removing the listeners drops the anonymous classes' hold on the captured target, so the
    // views no longer keep the dialog reachable through them.
    mTvweifaView.setOnClickListener(null);
    mTvweifaView = null;
    mTvYinhuiView.setOnClickListener(null);
    mTvYinhuiView = null;
    mTvQizhaView.setOnClickListener(null);
    mTvQizhaView = null;
    mTvChengnianView.setOnClickListener(null);
    mTvChengnianView = null;
    mTvWuruView.setOnClickListener(null);
    mTvWuruView = null;
    mTvWeiXianView.setOnClickListener(null);
    mTvWeiXianView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
