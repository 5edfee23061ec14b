/*
 * Binds the views of a live-room fragment layout into fields on a LiveFragment and routes twelve
 * clickable views to that fragment's single onViewClicked(View) method. The constructor looks up
 * each view by resource id in the given root, casts it to the field's type and stores it; it also
 * attaches a debouncing click listener to the clickable ones. unbind() undoes this by nulling
 * every bound field on the fragment and detaching every listener it set, and it may run only once
 * per binding.
 */
package com.pridatra.app.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.anbetter.danmuku.DanMuView;
import com.opensource.svgaplayer.SVGAImageView;
import com.pridatra.app.R;
import com.pridatra.app.view.AnimatorLove;
import com.pridatra.app.view.NestedRecyclerView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.youth.banner.Banner;

/**
 * Holds one fragment/view pairing for its lifetime. It is created once per inflated layout, and
 * unbind() must be called when that layout is torn down. A new instance is needed for each new
 * inflation, because unbind() clears the only reference to the fragment.
 */
public class LiveFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set in the constructor and cleared at the start of
   * unbind(), which is how a second unbind() call is detected.
   */
  private LiveFragment target;

  /**
   * Each of these twelve fields keeps a handle on a view that got a click listener, so unbind()
   * can detach it later. Ten of those views are also stored on the fragment, but the fragment's
   * fields are nulled first in unbind(). The views for lin_more and lin_game_info are stored only
   * here.
   */
  private View avatarClickView;

  private View commentClickView;

  private View betClickView;

  private View betDisableClickView;

  private View msgClickView;

  private View fullscreenClickView;

  private View giftClickView;

  private View menuClickView;

  private View modeClickView;

  private View jubaoClickView;

  private View moreClickView;

  private View gameInfoClickView;

  /**
   * Must run on the main thread, since it sets listeners on views. The source is the root the ids
   * are searched under. If any id is missing or has the wrong type, the Utils call throws an
   * IllegalStateException naming the field or method from its description string. Construction
   * then stops partway, so fields and listeners bound before that point stay in place.
   */
  @UiThread
  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;

    // Views that are bound but not clicked take a single lookup plus cast. The quoted text is used
    // only to build the error message when the lookup fails.
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    View view;
    // Clickable views are looked up once as a plain View. That one reference then serves both the
    // typed field on the fragment and the listener registration, instead of searching the tree
    // twice.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    // The cast checks the found view against ImageView. On a mismatch it fails with the field
    // description, rather than with a bare ClassCastException at some later use.
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    avatarClickView = view;
    // DebouncingOnClickListener drops further clicks until the current click's main-thread frame
    // has passed. That state is shared across all such listeners, so a quick double tap on two of
    // these views delivers only the first click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view in this class forwards to this same method with the clicked view as
        // its argument. The fragment therefore has to tell the twelve sources apart from the view
        // it receives. Adding a new clickable id means handling it there as well.
        target.onViewClicked(v);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.animLove = Utils.findRequiredViewAsType(source, R.id.anim_love, "field 'animLove'", AnimatorLove.class);
    target.flPlay = Utils.findRequiredViewAsType(source, R.id.fl_play, "field 'flPlay'", FrameLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TXCloudVideoView.class);
    target.vodVideoView = Utils.findRequiredViewAsType(source, R.id.vod_video_view, "field 'vodVideoView'", TXCloudVideoView.class);
    // The field name and the id differ in spelling (mFlCOntet versus mFlContet). Both must be kept
    // exactly as written, because the id resolves against the layout and the field against
    // LiveFragment.
    target.mFlCOntet = Utils.findRequiredViewAsType(source, R.id.mFlContet, "field 'mFlCOntet'", FrameLayout.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", SVGAImageView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    commentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flBet = Utils.findRequiredViewAsType(source, R.id.fl_bet, "field 'flBet'", FrameLayout.class);
    target.mLinBet = Utils.findRequiredViewAsType(source, R.id.mLinBet, "field 'mLinBet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_bet, "field 'ivBet' and method 'onViewClicked'");
    target.ivBet = Utils.castView(view, R.id.iv_bet, "field 'ivBet'", SVGAImageView.class);
    betClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bet_disable, "field 'ivBetDisable' and method 'onViewClicked'");
    target.ivBetDisable = Utils.castView(view, R.id.iv_bet_disable, "field 'ivBetDisable'", ImageView.class);
    betDisableClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This field is typed as the app's NestedRecyclerView, unlike rvAd below, which is a plain
    // RecyclerView. The layout element for rv_comment must therefore be that subclass or the cast
    // fails.
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", NestedRecyclerView.class);
    target.rvAd = Utils.findRequiredViewAsType(source, R.id.rv_ad, "field 'rvAd'", RecyclerView.class);
    target.mLinFloat = Utils.findRequiredViewAsType(source, R.id.mLinFloat, "field 'mLinFloat'", LinearLayout.class);
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_msg, "field 'linMsg' and method 'onViewClicked'");
    target.linMsg = Utils.castView(view, R.id.lin_msg, "field 'linMsg'", LinearLayout.class);
    msgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMsgAmount = Utils.findRequiredViewAsType(source, R.id.tv_msg_amount, "field 'tvMsgAmount'", TextView.class);
    target.flComment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'flComment'", FrameLayout.class);
    target.linGift = Utils.findRequiredViewAsType(source, R.id.lin_gift, "field 'linGift'", LinearLayout.class);
    target.tvNewround = Utils.findRequiredViewAsType(source, R.id.tv_newround, "field 'tvNewround'", TextView.class);
    target.ivGameLogo = Utils.findRequiredViewAsType(source, R.id.iv_game_logo, "field 'ivGameLogo'", ImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvAnchorFrom = Utils.findRequiredViewAsType(source, R.id.tv_anchor_from, "field 'tvAnchorFrom'", TextView.class);
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_fullscreen, "field 'ivFullscreen' and method 'onViewClicked'");
    target.ivFullscreen = Utils.castView(view, R.id.iv_fullscreen, "field 'ivFullscreen'", ImageView.class);
    fullscreenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Despite its name, lottieLoading is bound as an SVGAImageView. The layout's view class for
    // lottie_loading has to match that type.
    target.lottieLoading = Utils.findRequiredViewAsType(source, R.id.lottie_loading, "field 'lottieLoading'", SVGAImageView.class);
    view = Utils.findRequiredView(source, R.id.mImgGift, "field 'mImgGift' and method 'onViewClicked'");
    target.mImgGift = Utils.castView(view, R.id.mImgGift, "field 'mImgGift'", SVGAImageView.class);
    giftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linAnchorInfo = Utils.findRequiredViewAsType(source, R.id.lin_anchor_info, "field 'linAnchorInfo'", LinearLayout.class);
    target.linRoomInfo = Utils.findRequiredViewAsType(source, R.id.lin_room_info, "field 'linRoomInfo'", LinearLayout.class);
    target.mLinRoomContent = Utils.findRequiredViewAsType(source, R.id.mLinRoomContent, "field 'mLinRoomContent'", LinearLayout.class);
    target.mLinFullScreen = Utils.findRequiredViewAsType(source, R.id.mLinFullScreen, "field 'mLinFullScreen'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    menuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mLinAd = Utils.findRequiredViewAsType(source, R.id.mLinAd, "field 'mLinAd'", LinearLayout.class);
    target.mImgHome = Utils.findRequiredViewAsType(source, R.id.mImgHome, "field 'mImgHome'", ImageView.class);
    target.mTvHome = Utils.findRequiredViewAsType(source, R.id.mTvHome, "field 'mTvHome'", TextView.class);
    target.mImgAway = Utils.findRequiredViewAsType(source, R.id.mImgAway, "field 'mImgAway'", ImageView.class);
    target.mTvAway = Utils.findRequiredViewAsType(source, R.id.mTvAway, "field 'mTvAway'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.mTvTime, "field 'mTvTime'", TextView.class);
    target.mTvSecore = Utils.findRequiredViewAsType(source, R.id.mTvSecore, "field 'mTvSecore'", TextView.class);
    // The id mLinSer is bound as a FrameLayout, not a LinearLayout. The cast follows the field's
    // declared type on LiveFragment, not the prefix of its name.
    target.mLinSer = Utils.findRequiredViewAsType(source, R.id.mLinSer, "field 'mLinSer'", FrameLayout.class);
    target.mLinSerInfo = Utils.findRequiredViewAsType(source, R.id.mLinSerInfo, "field 'mLinSerInfo'", LinearLayout.class);
    target.mLinTime = Utils.findRequiredViewAsType(source, R.id.mLinTime, "field 'mLinTime'", LinearLayout.class);
    target.mTvTimeSmall = Utils.findRequiredViewAsType(source, R.id.mTvTimeSmall, "field 'mTvTimeSmall'", TextView.class);
    target.mImgFengmian = Utils.findRequiredViewAsType(source, R.id.mImgFengmian, "field 'mImgFengmian'", ImageView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.mTvStart, "field 'mTvStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLinMode, "field 'mLinMode' and method 'onViewClicked'");
    target.mLinMode = Utils.castView(view, R.id.mLinMode, "field 'mLinMode'", LinearLayout.class);
    modeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMode = Utils.findRequiredViewAsType(source, R.id.mTvMode, "field 'mTvMode'", TextView.class);
    target.mImgTX = Utils.findRequiredViewAsType(source, R.id.mImgTX, "field 'mImgTX'", ImageView.class);
    target.danMuView = Utils.findRequiredViewAsType(source, R.id.danmu_view, "field 'danMuView'", DanMuView.class);
    view = Utils.findRequiredView(source, R.id.mLinJubao, "field 'mLinJubao' and method 'onViewClicked'");
    target.mLinJubao = Utils.castView(view, R.id.mLinJubao, "field 'mLinJubao'", LinearLayout.class);
    jubaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view and lin_game_info below only receive a click listener and are not assigned to any
    // fragment field. The local handles moreClickView and gameInfoClickView are therefore the only
    // references through which unbind() can reach them.
    view = Utils.findRequiredView(source, R.id.lin_more, "method 'onViewClicked'");
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_game_info, "method 'onViewClicked'");
    gameInfoClickView = view;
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
    // The fragment is read into a local before the field is cleared. The rest of the method still
    // needs it to null the fragment's view fields.
    LiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before any other work means a repeated call, even one made after an
    // exception further down, hits the check above.
    this.target = null;

    // These fields are nulled so the fragment holds no views once they are detached. Every field
    // assigned in the constructor appears here: all 58, covering the ten clickable views that also
    // have fragment fields.
    target.flRoot = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvHot = null;
    target.tvLike = null;
    target.animLove = null;
    target.flPlay = null;
    target.videoView = null;
    target.vodVideoView = null;
    target.mFlCOntet = null;
    target.ivMore = null;
    target.tvMore = null;
    target.tvComment = null;
    target.flBet = null;
    target.mLinBet = null;
    target.ivBet = null;
    target.ivBetDisable = null;
    target.rvComment = null;
    target.rvAd = null;
    target.mLinFloat = null;
    target.linBottom = null;
    target.linMsg = null;
    target.tvMsgAmount = null;
    target.flComment = null;
    target.linGift = null;
    target.tvNewround = null;
    target.ivGameLogo = null;
    target.tvGameName = null;
    target.tvAnchorFrom = null;
    target.tvRoomId = null;
    target.tvRoomName = null;
    target.ivFullscreen = null;
    target.lottieLoading = null;
    target.mImgGift = null;
    target.linAnchorInfo = null;
    target.linRoomInfo = null;
    target.mLinRoomContent = null;
    target.mLinFullScreen = null;
    target.ivMenu = null;
    target.banner = null;
    target.mLinAd = null;
    target.mImgHome = null;
    target.mTvHome = null;
    target.mImgAway = null;
    target.mTvAway = null;
    target.mTvTime = null;
    target.mTvSecore = null;
    target.mLinSer = null;
    target.mLinSerInfo = null;
    target.mLinTime = null;
    target.mTvTimeSmall = null;
    target.mImgFengmian = null;
    target.mTvStart = null;
    target.mLinMode = null;
    target.mTvMode = null;
    target.mImgTX = null;
    target.danMuView = null;
    target.mLinJubao = null;

    // Each listener is detached before its handle is dropped. The anonymous listeners capture the
    // fragment, so a view that outlives this binding would otherwise keep the fragment reachable
    // and could still call onViewClicked after the fields above are null.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    commentClickView.setOnClickListener(null);
    commentClickView = null;
    betClickView.setOnClickListener(null);
    betClickView = null;
    betDisableClickView.setOnClickListener(null);
    betDisableClickView = null;
    msgClickView.setOnClickListener(null);
    msgClickView = null;
    fullscreenClickView.setOnClickListener(null);
    fullscreenClickView = null;
    giftClickView.setOnClickListener(null);
    giftClickView = null;
    menuClickView.setOnClickListener(null);
    menuClickView = null;
    modeClickView.setOnClickListener(null);
    modeClickView = null;
    jubaoClickView.setOnClickListener(null);
    jubaoClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
    // This is the last of the twelve views that received a listener in the constructor. A
    // clickable view added there needs a matching pair of lines here, or its listener stays
    // attached after unbind().
    gameInfoClickView.setOnClickListener(null);
    gameInfoClickView = null;
  }
}
