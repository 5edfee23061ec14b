/*
 * Binds FullScreenFragment's view fields and click handlers to an inflated view hierarchy and
 * later releases them. The constructor looks up each view by resource id, checks it against the
 * field's declared type and stores it on the fragment, failing at once if an id is absent or has
 * another type. Ten views get a debouncing click listener that forwards to the fragment's single
 * onViewClicked handler. Each of those views is also held here, so unbind can detach its listener.
 * unbind may run only once: it nulls every fragment field, then clears and drops the ten
 * listeners.
 */
package com.pridatra.app.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.anbetter.danmuku.DanMuView;
import com.opensource.svgaplayer.SVGAImageView;
import com.pridatra.app.R;
import com.pridatra.app.tools.videogesture.ShowChangeLayout;
import com.pridatra.app.tools.videogesture.VideoGestureRelativeLayout;
import com.pridatra.app.view.AnimatorLove;
import com.pridatra.app.view.MarqueTextView;

public class FullScreenFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private FullScreenFragment target;

  /**
   * Views that carry click listeners, kept so unbind can detach them. gameMoreClickable is the
   * only one with no matching field on the fragment.
   */
  private View commentClickable;
  private View qualityStatusClickable;
  private View danmuStatusClickable;
  private View closeClickable;
  private View blockClickable;
  private View betClickable;
  private View betDisableClickable;
  private View lockClickable;
  private View giftClickable;
  private View gameMoreClickable;

  @UiThread
  public FullScreenFragment_ViewBinding(final FullScreenFragment target, View source) {
    this.target = target;

    View view;
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    target.animLove = Utils.findRequiredViewAsType(source, R.id.anim_love, "field 'animLove'", AnimatorLove.class);
    // Clickable views are fetched untyped first so the same instance can be cast into the fragment
    // field and also given a listener. The description string names both uses, for the error
    // message if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    commentClickable = view;
    // ButterKnife's DebouncingOnClickListener drops clicks on any view using it until its posted
    // re-enable runs, so a fast double tap reaches onViewClicked once. The tapped view is passed
    // through, which is how one handler tells the ten sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);
    target.danMuView = Utils.findRequiredViewAsType(source, R.id.danmu_view, "field 'danMuView'", DanMuView.class);
    // The four Space views are bound as plain fields only and get no listener.
    target.mSp1 = Utils.findRequiredViewAsType(source, R.id.mSp1, "field 'mSp1'", Space.class);
    target.mSp2 = Utils.findRequiredViewAsType(source, R.id.mSp2, "field 'mSp2'", Space.class);
    target.mSp3 = Utils.findRequiredViewAsType(source, R.id.mSp3, "field 'mSp3'", Space.class);
    target.mSp4 = Utils.findRequiredViewAsType(source, R.id.mSp4, "field 'mSp4'", Space.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    // The quality, danmu, close, block, bet and lock views below follow the same fetch, cast,
    // store and listen sequence as the comment view.
    view = Utils.findRequiredView(source, R.id.iv_quality_status, "field 'ivQualityStatus' and method 'onViewClicked'");
    target.ivQualityStatus = Utils.castView(view, R.id.iv_quality_status, "field 'ivQualityStatus'", ImageView.class);
    qualityStatusClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_danmu_status, "field 'ivDanmuStatus' and method 'onViewClicked'");
    target.ivDanmuStatus = Utils.castView(view, R.id.iv_danmu_status, "field 'ivDanmuStatus'", ImageView.class);
    danmuStatusClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.linTop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'linTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_block, "field 'ivBlock' and method 'onViewClicked'");
    target.ivBlock = Utils.castView(view, R.id.iv_block, "field 'ivBlock'", ImageView.class);
    blockClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // fl_bet is cast to LinearLayout, so the layout element with that id must be a LinearLayout or
    // a subclass; changing either side alone makes the lookup throw.
    target.flBet = Utils.findRequiredViewAsType(source, R.id.fl_bet, "field 'flBet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_bet, "field 'ivBet' and method 'onViewClicked'");
    // ivBet, lottieLoading and mImgGift are cast to SVGAImageView, so their layout elements must
    // be that animation view, not a plain ImageView.
    target.ivBet = Utils.castView(view, R.id.iv_bet, "field 'ivBet'", SVGAImageView.class);
    betClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bet_disable, "field 'ivBetDisable' and method 'onViewClicked'");
    target.ivBetDisable = Utils.castView(view, R.id.iv_bet_disable, "field 'ivBetDisable'", ImageView.class);
    betDisableClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lock, "field 'ivLock' and method 'onViewClicked'");
    target.ivLock = Utils.castView(view, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    lockClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvAnchorFrom = Utils.findRequiredViewAsType(source, R.id.tv_anchor_from, "field 'tvAnchorFrom'", TextView.class);
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
    target.mTvTimeSmall = Utils.findRequiredViewAsType(source, R.id.mTvTimeSmall, "field 'mTvTimeSmall'", TextView.class);
    target.lottieLoading = Utils.findRequiredViewAsType(source, R.id.lottie_loading, "field 'lottieLoading'", SVGAImageView.class);
    view = Utils.findRequiredView(source, R.id.mImgGift, "field 'mImgGift' and method 'onViewClicked'");
    target.mImgGift = Utils.castView(view, R.id.mImgGift, "field 'mImgGift'", SVGAImageView.class);
    giftClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // scl and videoGestureLl use the app's own gesture layout classes, so the layout must declare
    // exactly those types for the cast to pass.
    target.scl = Utils.findRequiredViewAsType(source, R.id.scl, "field 'scl'", ShowChangeLayout.class);
    target.videoGestureLl = Utils.findRequiredViewAsType(source, R.id.video_gesture_ll, "field 'videoGestureLl'", VideoGestureRelativeLayout.class);
    target.tvNewround = Utils.findRequiredViewAsType(source, R.id.tv_newround, "field 'tvNewround'", TextView.class);
    target.mLinNotice = Utils.findRequiredViewAsType(source, R.id.mLinNotice, "field 'mLinNotice'", LinearLayout.class);
    target.mMarqueTextView = Utils.findRequiredViewAsType(source, R.id.mMarqueTextView, "field 'mMarqueTextView'", MarqueTextView.class);
    target.mImgHome = Utils.findRequiredViewAsType(source, R.id.mImgHome, "field 'mImgHome'", ImageView.class);
    target.mTvHome = Utils.findRequiredViewAsType(source, R.id.mTvHome, "field 'mTvHome'", TextView.class);
    target.mImgAway = Utils.findRequiredViewAsType(source, R.id.mImgAway, "field 'mImgAway'", ImageView.class);
    target.mTvAway = Utils.findRequiredViewAsType(source, R.id.mTvAway, "field 'mTvAway'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.mTvTime, "field 'mTvTime'", TextView.class);
    target.mTvSecore = Utils.findRequiredViewAsType(source, R.id.mTvSecore, "field 'mTvSecore'", TextView.class);
    target.mLinSer = Utils.findRequiredViewAsType(source, R.id.mLinSer, "field 'mLinSer'", LinearLayout.class);
    target.mImgFengmian = Utils.findRequiredViewAsType(source, R.id.mImgFengmian, "field 'mImgFengmian'", ImageView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.mTvStart, "field 'mTvStart'", TextView.class);
    // iv_game_more is bound only for its click: no fragment field receives it, so
    // gameMoreClickable is the sole reference unbind can use to remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_game_more, "method 'onViewClicked'");
    gameMoreClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenFragment target = this.target;
    // Because target is cleared right after this check, a second call throws here instead of
    // repeating the clears.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's references lets the old view hierarchy be garbage-collected while
    // the fragment object itself may live on, for example across a view recreation.
    target.flRoot = null;
    target.animLove = null;
    target.tvComment = null;
    target.linBottom = null;
    target.danMuView = null;
    target.mSp1 = null;
    target.mSp2 = null;
    target.mSp3 = null;
    target.mSp4 = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvHot = null;
    target.tvLike = null;
    target.ivQualityStatus = null;
    target.ivDanmuStatus = null;
    target.ivClose = null;
    target.linTop = null;
    target.ivBlock = null;
    target.flBet = null;
    target.ivBet = null;
    target.ivBetDisable = null;
    target.ivLock = null;
    target.tvAnchorFrom = null;
    target.tvRoomId = null;
    target.mTvTimeSmall = null;
    target.lottieLoading = null;
    target.mImgGift = null;
    target.scl = null;
    target.videoGestureLl = null;
    target.tvNewround = null;
    target.mLinNotice = null;
    target.mMarqueTextView = null;
    target.mImgHome = null;
    target.mTvHome = null;
    target.mImgAway = null;
    target.mTvAway = null;
    target.mTvTime = null;
    target.mTvSecore = null;
    target.mLinSer = null;
    target.mImgFengmian = null;
    target.mTvStart = null;

    // Listeners are removed before the view references are dropped, because each anonymous
    // listener captures the fragment; a view that outlives this call would otherwise keep the
    // fragment reachable and could still route clicks into it.
    commentClickable.setOnClickListener(null);
    commentClickable = null;
    qualityStatusClickable.setOnClickListener(null);
    qualityStatusClickable = null;
    danmuStatusClickable.setOnClickListener(null);
    danmuStatusClickable = null;
    closeClickable.setOnClickListener(null);
    closeClickable = null;
    blockClickable.setOnClickListener(null);
    blockClickable = null;
    betClickable.setOnClickListener(null);
    betClickable = null;
    betDisableClickable.setOnClickListener(null);
    betDisableClickable = null;
    lockClickable.setOnClickListener(null);
    lockClickable = null;
    giftClickable.setOnClickListener(null);
    giftClickable = null;
    // The game-more view is detached the same way even though the fragment never held a reference
    // to it.
    gameMoreClickable.setOnClickListener(null);
    gameMoreClickable = null;
  }
}
