/*
 * Binds the activity's views and clicks. The constructor looks up each required view by id and
 * assigns it to the activity's fields. It also attaches a debouncing click listener that forwards
 * to onViewClicked on five views, and keeps those views so unbind can detach the listeners. unbind
 * nulls every field and listener, and a second call throws.
 */
package com.pridatra.app.ui.activity.user;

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

public class UpdateMobileActivity_ViewBinding implements Unbinder {
  private UpdateMobileActivity target;

  private View viewTvGetcode;

  private View viewBtnNext;

  private View viewTvGetcodeNew;

  private View viewBtnDone;

  private View viewIvBack;

  @UiThread
  public UpdateMobileActivity_ViewBinding(UpdateMobileActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateMobileActivity_ViewBinding(final UpdateMobileActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the id is absent or the view is not a TextView; the quoted field name
    // feeds the error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvTitle'", TextView.class);
    target.linOld = Utils.findRequiredViewAsType(source, R.id.lin_old, "field 'linOld'", LinearLayout.class);
    target.linNew = Utils.findRequiredViewAsType(source, R.id.lin_new, "field 'linNew'", LinearLayout.class);
    target.tvMobileArea = Utils.findRequiredViewAsType(source, R.id.tv_mobile_area, "field 'tvMobileArea'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    // Looked up and cast in two steps because this view becomes both a field and a click source;
    // the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
    target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    viewTvGetcode = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap does not send two SMS
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMobileAreaNew = Utils.findRequiredViewAsType(source, R.id.tv_mobile_area_new, "field 'tvMobileAreaNew'", TextView.class);
    target.etMobileNew = Utils.findRequiredViewAsType(source, R.id.et_mobile_new, "field 'etMobileNew'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getcode_new, "field 'tvGetcodeNew' and method 'onViewClicked'");
    target.tvGetcodeNew = Utils.castView(view, R.id.tv_getcode_new, "field 'tvGetcodeNew'", TextView.class);
    viewTvGetcodeNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCodeNew = Utils.findRequiredViewAsType(source, R.id.et_code_new, "field 'etCodeNew'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onViewClicked'");
    target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
    viewBtnDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back icon is bound only for clicks; no field on the activity holds it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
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
    UpdateMobileActivity target = this.target;
    // Guards against a second unbind, since the target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.tvTitle = null;
    target.linOld = null;
    target.linNew = null;
    target.tvMobileArea = null;
    target.etMobile = null;
    target.tvGetcode = null;
    target.etCode = null;
    target.btnNext = null;
    target.tvMobileAreaNew = null;
    target.etMobileNew = null;
    target.tvGetcodeNew = null;
    target.etCodeNew = null;
    target.btnDone = null;

    // Each stored click view has its listener removed, because the listeners capture the target
    // activity.
    viewTvGetcode.setOnClickListener(null);
    viewTvGetcode = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTvGetcodeNew.setOnClickListener(null);
    viewTvGetcodeNew = null;
    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
