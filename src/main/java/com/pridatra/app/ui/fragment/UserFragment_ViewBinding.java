/*
 * Connects UserFragment to its inflated layout. The constructor fills ten fragment fields and
 * gives ten views a click listener that calls the fragment's single onViewClicked, and unbind
 * nulls the fields and detaches the listeners. Four views, lin_user, lin_login, lin_wallet and
 * lin_bet_record, are both fields and click targets. The other six click targets are held only by
 * this binding. Construction throws at the first id that is missing or has the wrong type.
 */
package com.pridatra.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null target means the binding was already
   * unbound.
   */
  private UserFragment target;
  /**
   * Held here because unbind clears target.linUser before it detaches this view's listener.
   */
  private View linUserView;
  private View linLoginView;
  private View linWalletView;
  private View linBetRecordView;
  /**
   * iv_back has no fragment field, so this is the only reference unbind can use to remove its
   * listener.
   */
  private View ivBackView;
  private View tvRechargeView;
  private View tvSendView;
  private View linShopView;
  private View linServiceView;
  private View linSettingView;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // One variable carries each clickable view from lookup to its field and listener, before the
    // next lookup replaces it.
    View view;
    // The untyped lookup comes first, so the same view can be kept in the binding, cast into the
    // fragment field and given a listener.
    view = Utils.findRequiredView(source, R.id.lin_user, "field 'linUser' and method 'onViewClicked'");
    target.linUser = Utils.castView(view, R.id.lin_user, "field 'linUser'", LinearLayout.class);
    linUserView = view;
    // Every listener forwards to onViewClicked, which separates the entries by view id. The
    // debounce in DebouncingOnClickListener stops a quick second tap from opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // lin_login has no case in onViewClicked's switch. Its click only leads somewhere while logged
    // out, when the fragment opens the login screen.
    view = Utils.findRequiredView(source, R.id.lin_login, "field 'linLogin' and method 'onViewClicked'");
    target.linLogin = Utils.castView(view, R.id.lin_login, "field 'linLogin'", LinearLayout.class);
    linLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvIdentify = Utils.findRequiredViewAsType(source, R.id.tv_identify, "field 'tvIdentify'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_wallet, "field 'linWallet' and method 'onViewClicked'");
    target.linWallet = Utils.castView(view, R.id.lin_wallet, "field 'linWallet'", LinearLayout.class);
    linWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The dot is kept as a plain View, so no cast or type check is applied.
    target.ivWalletDot = Utils.findRequiredView(source, R.id.iv_wallet_dot, "field 'ivWalletDot'");
    view = Utils.findRequiredView(source, R.id.lin_bet_record, "field 'linBetRecord' and method 'onViewClicked'");
    target.linBetRecord = Utils.castView(view, R.id.lin_bet_record, "field 'linBetRecord'", LinearLayout.class);
    linBetRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same as the wallet dot: a plain View whose visibility the fragment toggles.
    target.ivSettingDot = Utils.findRequiredView(source, R.id.iv_setting_dot, "field 'ivSettingDot'");
    // iv_back is click-only. It is the one entry the fragment handles before its login check.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_shop, "method 'onViewClicked'");
    linShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_service, "method 'onViewClicked'");
    linServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_setting, "method 'onViewClicked'");
    linSettingView = view;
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
    UserFragment target = this.target;
    // A second unbind throws here, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled first. setupView and the read-status callback check tvNickname
    // and ivWalletDot for null, so after this they stop touching views.
    target.linUser = null;
    target.linLogin = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvIdentify = null;
    target.tvCoin = null;
    target.linWallet = null;
    target.ivWalletDot = null;
    target.linBetRecord = null;
    target.ivSettingDot = null;

    // Listeners are detached last, through this binding's own view references, so no click reaches
    // onViewClicked after unbind.
    linUserView.setOnClickListener(null);
    linUserView = null;
    linLoginView.setOnClickListener(null);
    linLoginView = null;
    linWalletView.setOnClickListener(null);
    linWalletView = null;
    linBetRecordView.setOnClickListener(null);
    linBetRecordView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    linShopView.setOnClickListener(null);
    linShopView = null;
    linServiceView.setOnClickListener(null);
    linServiceView = null;
    linSettingView.setOnClickListener(null);
    linSettingView = null;
  }
}
