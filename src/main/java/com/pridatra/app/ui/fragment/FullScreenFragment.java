/*
 * Shows a live room's video in full screen under a layer of overlay controls: top and bottom bars,
 * a lock button, danmaku, quality, gift and bet buttons, a series panel with team names and a
 * countdown or score, and a cover image. The parent fragment hands over the video frame and room
 * through setUpFullScreen and setupLiveRoom, and it does the playing, message sending, room
 * switching and return to portrait when this fragment calls it. Socket messages passed to
 * dealWsMessage and event-bus events update counters, danmaku, banners, the loading spinner, the
 * series panel and the notice marquee. Which controls are visible depends on the fields locked and
 * controlsVisible and on one Handler that posts an auto-hide runnable 4000 ms later. Quality is
 * tracked as an index into the room's play URL array.
 */
package com.pridatra.app.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.anbetter.danmuku.DanMuView;
import com.opensource.svgaplayer.SVGAImageView;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.base.BaseFragment;
import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.entity.CoinItem;
import com.pridatra.app.entity.GameNum;
import com.pridatra.app.entity.GiftInfo;
import com.pridatra.app.entity.LiveAnchorInfo;
import com.pridatra.app.entity.LiveFirstReward;
import com.pridatra.app.entity.LiveHeart;
import com.pridatra.app.entity.LiveLike;
import com.pridatra.app.entity.LiveMsg;
import com.pridatra.app.entity.LivePredict;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.entity.LiveState;
import com.pridatra.app.entity.LiveTotalReward;
import com.pridatra.app.entity.RoomContent;
import com.pridatra.app.entity.SeriesData;
import com.pridatra.app.event.FengmianTypeEvent;
import com.pridatra.app.event.LiveStartEnd;
import com.pridatra.app.event.LottingShowEvent;
import com.pridatra.app.event.PlayErroEvent;
import com.pridatra.app.event.RoomChangeEvent;
import com.pridatra.app.event.SerShowEvent;
import com.pridatra.app.event.SerSmallEven;
import com.pridatra.app.event.Time;
import com.pridatra.app.http.websocket.LiveWsManager;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.ChatRoomManager;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.DanmuStyleManager;
import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.LiveActionManager;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.ShowSVGAUtil;
import com.pridatra.app.tools.Spanny;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.glide.GlideImgManager;
import com.pridatra.app.tools.videogesture.ShowChangeLayout;
import com.pridatra.app.tools.videogesture.VideoGesture;
import com.pridatra.app.tools.videogesture.VideoGestureRelativeLayout;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.dialog.AnchorBetDialog;
import com.pridatra.app.ui.dialog.DanMuChooseDialog;
import com.pridatra.app.ui.dialog.InputDialog;
import com.pridatra.app.ui.dialog.QualityDialog;
import com.pridatra.app.ui.dialog.RoomGiftDialog;
import com.pridatra.app.ui.dialog.TopSnackBarDialog;
import com.pridatra.app.view.AnimatorLove;
import com.pridatra.app.view.MarqueTextView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are bound before initViewAndData runs, and setupLiveRoom runs initViewAndData again
 * whenever a room is set while the fragment is added, so every init step must be safe to repeat on
 * the same views.
 */
public class FullScreenFragment extends BaseFragment {

    @BindView(R.id.fl_root)
    FrameLayout flRoot;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_danmu_status)
    ImageView ivDanmuStatus;
    @BindView(R.id.iv_block)
    ImageView ivBlock;
    @BindView(R.id.anim_love)
    AnimatorLove animLove;
    @BindView(R.id.fl_bet)
    LinearLayout flBet;
    @BindView(R.id.iv_bet)
    SVGAImageView ivBet;
    @BindView(R.id.danmu_view)
    DanMuView danMuView;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R.id.tv_anchor_from)
    TextView tvAnchorFrom;
    @BindView(R.id.iv_quality_status)
    ImageView ivQualityStatus;
    @BindView(R.id.iv_bet_disable)
    ImageView ivBetDisable;
    @BindView(R.id.iv_lock)
    ImageView ivLock;
    @BindView(R.id.mMarqueTextView)
    MarqueTextView mMarqueTextView;
    @BindView(R.id.mLinNotice)
    LinearLayout mLinNotice;
    @BindView(R.id.mTvTime)
    TextView mTvTime;
    @BindView(R.id.mTvHome)
    TextView mTvHome;
    @BindView(R.id.mTvStart)
    TextView mTvStart;
    @BindView(R.id.mTvSecore)
    TextView mTvSecore;
    @BindView(R.id.mTvAway)
    TextView mTvAway;
    @BindView(R.id.mImgHome)
    ImageView mImgHome;
    @BindView(R.id.mSp1)
    Space mSp1;
    @BindView(R.id.mSp2)
    Space mSp2;
    @BindView(R.id.mSp3)
    Space mSp3;
    @BindView(R.id.mSp4)
    Space mSp4;
    @BindView(R.id.mImgAway)
    ImageView mImgAway;
    @BindView(R.id.lin_top)
    LinearLayout linTop;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    @BindView(R.id.mLinSer)
    LinearLayout mLinSer;
    @BindView(R.id.mImgFengmian)
    ImageView mImgFengmian;
    @BindView(R.id.lottie_loading)
    SVGAImageView lottieLoading;
    @BindView(R.id.mTvTimeSmall)
    TextView mTvTimeSmall;
    @BindView(R.id.tv_newround)
    TextView tvNewround;

    /**
     * Posted on the marquee view 10 seconds after one marquee pass ends; it stops the scroll and
     * hides the notice row, and onRoomContent removes it when a newer notice arrives first.
     */
    class MarQueFinishRunable implements Runnable {

        @Override
        public void run() {

            mMarqueTextView.stop();
            mLinNotice.setVisibility(View.GONE);

        }
    }

    /**
     * Loaded in initAnim, which initViewAndData calls before setWakeUpState, because every show
     * and hide helper below starts one of these animations.
     */
    Animation topInAnim;
    Animation topOutAnim;
    Animation bottomInAnim;
    Animation bottomOutAnim;
    /**
     * Fades the bet container's alpha from 1 to 0 while locked; cancelling leaves the alpha
     * wherever the fade stopped, so the unlock paths call showflBetAlpha afterwards to restore
     * full opacity.
     */
    ObjectAnimator fadeOutAnimator;
    Animation alphaInAnim;
    Animation alphaOutAnim;
    /**
     * Created lazily on the first marquee end and then reused, so that removeCallbacks in
     * onRoomContent can match the exact instance that was posted.
     */
    MarQueFinishRunable marqueeFinishRunnable;

    /**
     * Countdown state of the series panel: the label and the timer text show and the score hides,
     * and onTimeEvent fills the timer text. The null check covers calls that arrive before the
     * views are bound.
     */
    private void setTimeStart() {
        if (mTvStart != null) {
            mTvStart.setText("距比赛开始");
            mTvStart.setVisibility(View.VISIBLE);
            mTvTime.setVisibility(View.VISIBLE);
            mTvSecore.setVisibility(View.GONE);
        }

    }

    /**
     * Score state of the series panel; for example a home score of 2 and an away score of 1
     * display as "2  ：1". It has no view null check of its own, so callers that may run before
     * binding go through setTimeEnd.
     */
    private void setSerCurrentStage() {
        mTvStart.setVisibility(View.GONE);
        mTvTime.setVisibility(View.GONE);
        mTvSecore.setVisibility(View.VISIBLE);
        if (liveRoom != null) {
            mTvSecore.setText(liveRoom.getHomeTeamScore() + "  ：" + liveRoom.getAwayTeamScore());
        }

    }

    /**
     * Guards setSerCurrentStage against being called before the views are bound.
     */
    private void setTimeEnd() {
        if (mTvSecore != null) {
            setSerCurrentStage();
        }

    }

    /**
     * isStart true means the match countdown is still running, so the panel shows the timer; false
     * switches it to the score.
     */
    private void setStartEnd(boolean isStart) {
        if (isStart) {
            setTimeStart();
        } else {
            setTimeEnd();
        }


    }

    /**
     * Fills the series panel only for rooms with customer live type 2 that carry series data, and
     * uses leftTime to choose the state: 120 shows the countdown, while 0 or a negative value
     * shows the score. This method never makes the panel visible; onSerShowEvent and
     * setFengmianStatus do that. Every other room hides the panel.
     */
    private void setSeriesData() {
        if (liveRoom != null && liveRoom.getCustomerLiveType() == 2 && liveRoom.getSeriesData() != null) {
            SeriesData mData = liveRoom.getSeriesData();
            mTvHome.setText(mData.getHomeTeamName());
            mTvAway.setText(mData.getAwayTeamName());
            GlideImgManager.loadImage(getContext(), mData.getHomeTeamIcon(), mImgHome);
            GlideImgManager.loadImage(getContext(), mData.getAwayTeamIcon(), mImgAway);
            if (liveRoom.getLeftTime() > 0) {
                setTimeStart();
            } else {
                setTimeEnd();
            }

        } else {
            mLinSer.setVisibility(View.GONE);
        }

    }


    @BindView(R.id.mImgGift)
    SVGAImageView mImgGift;

    /**
     * One click handler for ten views. Most branches follow the same rule: when the controls are
     * visible the button does its action and the controls hide, and when they are hidden the first
     * tap only reveals them and restarts the 4000 ms auto-hide. While locked, most buttons are
     * ignored.
     */
    @OnClick({R.id.mImgGift, R.id.iv_lock, R.id.iv_bet, R.id.iv_bet_disable, R.id.iv_close, R.id.iv_quality_status, R.id.iv_game_more, R.id.iv_block, R.id.iv_danmu_status, R.id.tv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mImgGift:
                // Sending a gift needs a logged-in user; otherwise a toast shows and the login
                // screen opens.
                if (!UserManager.getInstance().isLogin()) {
                    ToastUtils.show("登录即可赠送礼物");
                    LoginActivity.start(getActivity());
                    return;
                }
                // Returns early so a second gift dialog is never stacked on top of one that is
                // already showing.
                if (roomGiftDialog != null && roomGiftDialog.isAdded() && roomGiftDialog.isShowing()) {
                    return;
                }
                // A fresh dialog is built on each open so that it always carries the current room.
                roomGiftDialog = new RoomGiftDialog(liveRoom);
                roomGiftDialog.show(getFragmentManager());
                break;
            case R.id.iv_lock:
                // With the controls visible, a tap toggles the lock. Locking cancels both timers,
                // fades the bet icon, slides the bars out, keeps the lock icon for 4000 ms through
                // hideLockRunnable and shows the block layer. Unlocking reverses all of this and
                // schedules the normal full hide.
                if (controlsVisible) {
                    locked = !locked;
                    setLockSwitch();
                    if (locked) {
                        removeHandlerCallbacks();
                        fadeOutAnimStart();
                        hideTopBottomView();
                        handler.postDelayed(hideLockRunnable, 4000);
                        showIvBlock();
                    } else {
                        fadeOutAnimCancel();
                        removeHandlerCallbacks();
                        showTopBottomView();
                        handler.postDelayed(hideControlsRunnable, 4000);
                        showflBetAlpha();
                        setPredict();
                    }
                } else {
                    // With the controls hidden, a tap on the faded lock area does not toggle
                    // anything. It only brings back the lock icon when locked, or the whole
                    // control set when unlocked, and then restarts the matching timer.
                    if (locked) {
                        fadeOutAnimStart();
                        lockShow();
                        showIvBlock();
                        removeHandlerCallbacks();
                        handler.postDelayed(hideLockRunnable, 4000);
                    } else {
                        showflBetAlpha();
                        setPredict();
                        lockShow();
                        hideIvBlock();
                        removeHandlerCallbacks();
                        showTopBottomView();
                        handler.postDelayed(hideControlsRunnable, 4000);
                    }
                }

                break;
            case R.id.iv_bet:
                // The bet icon responds only when its container is fully opaque, so taps are
                // ignored during the lock fade and while the quality or danmaku dialog has set it
                // to 0.
                if (flBet.getAlpha() != 1f) {
                    return;
                }
                // The prediction dialog opens only when the room reports isPredictRoom 1, and it
                // opens in mode 0; otherwise a toast says the room has no prediction.
                if (liveRoom.getIsPredictRoom() == 1) {
                    if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
                        return;
                    }

                    anchorBetDialog = new AnchorBetDialog(liveRoom, 0);
                    anchorBetDialog.show(getChildFragmentManager());
                } else {
                    ToastUtils.show("该直播间暂无预言");
                }
                break;
            // The disabled bet icon is just a prompt: it sends guests to login and tells logged-in
            // users that no prediction is open.
            case R.id.iv_bet_disable:
                if (!UserManager.getInstance().isLogin()) {
                    ToastUtils.show("登录即可预言");
                    LoginActivity.start(getActivity());
                } else {
                    ToastUtils.show("该直播间暂无预言");
                }
                break;

            // Toggles danmaku only when the controls are visible, and saves the choice under
            // "danmu_switch", which initDanmu reads back the next time the views are set up.
            case R.id.iv_danmu_status:
                if (locked) {
                    return;
                }
                showflBetAlpha();

                setPredict();
                if (controlsVisible) {
                    danmuEnabled = !danmuEnabled;
                    if (danmuEnabled) {
                        ToastUtils.show("弹幕已开启");
                    } else {
                        ToastUtils.show("弹幕已关闭");
                    }
                    SPUtil.getInstance().setBoolean("danmu_switch", danmuEnabled);
                    setDanmuSwitch();

                    removeHandlerCallbacks();
                    handler.postDelayed(hideControlsRunnable, 4000);
                } else {
                    removeHandlerCallbacks();
                    lockShow();
                    hideIvBlock();
                    showTopBottomView();
                    handler.postDelayed(hideControlsRunnable, 4000);
                }
                break;
            // With the controls visible, this asks the parent fragment to switch back to portrait
            // and hides the controls without scheduling a timer; with them hidden, the tap only
            // reveals them.
            case R.id.iv_close:
                if (locked) {
                    return;
                }

                showflBetAlpha();

                setPredict();
                if (controlsVisible) {
                    ((HomeFragment) getParentFragment()).changePort();
                    removeHandlerCallbacks();
                    lockHide();
                    showIvBlock();
                    hideTopBottomView();
                } else {
                    removeHandlerCallbacks();
                    lockShow();
                    hideIvBlock();
                    showTopBottomView();
                    handler.postDelayed(hideControlsRunnable, 4000);
                }

                break;
            case R.id.iv_quality_status:
                if (locked) {
                    return;
                }

                showflBetAlpha();

                setPredict();
                // Before the dialog opens, pendingQuality records the quality in use so that
                // onChangeQulityErro can return to it if the new stream fails. A second tap while
                // the dialog is showing closes it instead. A pick in the dialog goes through
                // checkQulity with isCheck true.
                if (controlsVisible) {
                    if (qualityDialog == null || !qualityDialog.isShowing()) {
                        pendingQuality = currentQuality;
                        qualityDialog = new QualityDialog(liveRoom.getPlayUrlArray(), currentQuality);
                        qualityDialog.setOnSelectItemListener(new QualityDialog.OnSelectItemListener() {
                            @Override
                            public void onSelectItem(int index, String quality) {
                                checkQulity(index, true);
                            }
                        });
                        qualityDialog.setOnDismissListener(new BaseDialog.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                if (!locked) {
                                    flBet.setAlpha(1f);
                                }
                            }
                        });
                        qualityDialog.show(getChildFragmentManager());
                        // The bet container goes transparent while the dialog is open, and the
                        // dismiss listener restores it unless the screen was locked in the
                        // meantime.
                        flBet.setAlpha(0f);
                    } else {
                        qualityDialog.dismiss();
                    }

                    // The controls hide whether the dialog was just opened or just closed, and no
                    // auto-hide is scheduled, so they stay hidden until the next tap.
                    removeHandlerCallbacks();
                    lockHide();
                    showIvBlock();
                    hideTopBottomView();
                } else {
                    removeHandlerCallbacks();
                    lockShow();
                    hideIvBlock();
                    showTopBottomView();
                    handler.postDelayed(hideControlsRunnable, 4000);
                }
                break;
            // Toggles the danmaku settings dialog with the same show, hide and bet-transparency
            // rules as the quality dialog.
            case R.id.iv_game_more:
                if (locked) {
                    return;
                }
                showflBetAlpha();
                setPredict();
                if (controlsVisible) {
                    if (danMuChooseDialog != null && danMuChooseDialog.isShowing()) {
                        danMuChooseDialog.dismiss();
                    } else {
                        danMuChooseDialog = new DanMuChooseDialog();
                        danMuChooseDialog.setOnDismissListener(new BaseDialog.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                if (!locked) {
                                    flBet.setAlpha(1f);
                                }
                            }
                        });
                        danMuChooseDialog.setOnDanmuTypeListener(new DanMuChooseDialog.OnDanmuTypeListener() {
                            @Override
                            public void onDanmuTypeChange(int which) {
                                // Type 0 turns danmaku off and any other type turns it on;
                                // initDanmuType then reapplies the stored type.
                                if (which == 0) {
                                    danmuEnabled = false;
                                } else {
                                    danmuEnabled = true;
                                }
                                setDanmuSwitch();
                                initDanmuType();
                            }

                            @Override
                            public void onAlphaChanged(float alpha) {
                                // Opacity changes in the dialog are applied to the danmaku view at
                                // once, while the user drags.
                                danMuView.setAlpha(alpha);
                            }
                        });
                        danMuChooseDialog.show(getChildFragmentManager());
                        flBet.setAlpha(0f);
                    }

                    removeHandlerCallbacks();
                    lockHide();
                    showIvBlock();
                    hideTopBottomView();
                } else {
                    removeHandlerCallbacks();
                    lockShow();
                    hideIvBlock();
                    showTopBottomView();
                    handler.postDelayed(hideControlsRunnable, 4000);
                }
                break;
            // The full-screen block target, also reached by a single tap on the video. While
            // locked it only toggles the lock icon and keeps the bet container transparent. While
            // unlocked it toggles the whole control set, using the same show and hide steps as the
            // other buttons.
            case R.id.iv_block:
                if (locked) {
                    if (controlsVisible) {
                        lockHide();
                        removeHandlerCallbacks();
                    } else {
                        lockShow();
                        removeHandlerCallbacks();
                        handler.postDelayed(hideLockRunnable, 4000);
                    }
                    flBet.setAlpha(0f);
                    showIvBlock();
                } else {
                    flBet.setAlpha(1f);
                    setPredict();
                    if (controlsVisible) {
                        removeHandlerCallbacks();
                        lockHide();
                        showIvBlock();
                        hideTopBottomView();
                    } else {
                        removeHandlerCallbacks();
                        lockShow();
                        hideIvBlock();
                        showTopBottomView();
                        handler.postDelayed(hideControlsRunnable, 4000);
                    }
                }
                break;
            // The chat input needs a logged-in user and a chat room whose group id is non-empty
            // and equals the chat manager's current room id. This is the same test that
            // setTvComment uses to pick the hint text.
            case R.id.tv_comment:
                if (!UserManager.getInstance().isLogin()) {
                    ToastUtils.show("登录即可聊天");
                    LoginActivity.start(getActivity());
                    return;
                }

                if (TextUtils.isEmpty(liveRoom.getImGroupId()) ||
                        !TextUtils.equals(liveRoom.getImGroupId(), ChatRoomManager.currentRoomId)) {
                    ToastUtils.show("聊天室不存在");
                    return;
                }
                // The input dialog is created once and reused; each submitted text is logged as an
                // analytics event and sent through the parent fragment as message type 0.
                if (inputDialog == null) {
                    inputDialog = new InputDialog();
                    inputDialog.setOnResultListener(new InputDialog.OnResultListener() {
                        @Override
                        public void onSuccess(String content, String atId, String atName) {
                            MobclickAgent.onEvent(AppManager.getsApplication(), "LiveRoomSendMessage");
                            homeFragment.sendMessage(content, 0, null, null);
                        }
                    });
                }
                if (inputDialog.isShowing()) {
                    return;
                }
                inputDialog.show(getChildFragmentManager());
                break;
            default:
                break;
        }
    }

    /**
     * Likes are drawn by AnimatorLove over the root layout from six drawables, and only logged-in
     * users can trigger them. Each like vibrates and sends a state message on the socket. A chat
     * message of type 2 with empty text is sent only when LiveActionManager reports that the
     * praise interval for this room has run out, and the send resets that interval.
     */
    private void initLike() {

        animLove.setDrawableRes(new int[]{R.drawable.ic_zan_1, R.drawable.ic_zan_2, R.drawable.ic_zan_3,R.drawable.ic_zan_4,R.drawable.ic_zan_5,R.drawable.ic_zan_6});
        animLove.setRootLayout(flRoot);
        animLove.setCanShowClickListener(new AnimatorLove.CanShowClickListener() {
            @Override
            public boolean canShow() {
                return UserManager.getInstance().isLogin();
            }
        });
        animLove.setOnShowLikeListener(new AnimatorLove.OnShowLikeListener() {
            @Override
            public void onShow(int likeType) {
                CommonUtil.vibrate(getActivity());
                LiveWsManager.getInstance().send(new LiveMsg<>(LiveMsg.TYPE_STATE, null).toGsonString());
                if (LiveActionManager.getInstance().isPraiseOverTime(liveRoom.getRoomId())) {
                    homeFragment.sendMessage("", 2, null, null);
                    LiveActionManager.getInstance().setPraiseData(liveRoom.getRoomId());
                }
            }
        });
    }

    /**
     * Fills the header from the room: circular avatar, nickname, heat, like count, display room id
     * and platform name. It then sets the bet icon's state from the room's prediction flag.
     */
    private void initLiveRoom() {
        GlideImgManager.loadCircleImage(getContext(), liveRoom.getAvatar(), ivAvatar);
        tvNickname.setText(liveRoom.getNickname());
        tvHot.setText(String.valueOf(liveRoom.getMaxHeat()));
        tvLike.setText(String.valueOf(liveRoom.getLikeCount()));
        tvRoomId.setText("房号 " + liveRoom.getShowRoomId());
        tvAnchorFrom.setText(liveRoom.getShowPlatformName());
        // Keeps the bet icon's SVGA frames when the view detaches, so the animation is still there
        // after the fragment is re-attached.
        ivBet.setClearsAfterDetached(false);
        setPredict();
    }

    DanMuChooseDialog danMuChooseDialog;

    /**
     * The saved opacity is a percentage that defaults to 85, so it is applied as 0.85f. The
     * danmaku style manager is built here, after prepare, and both dealWsMessage and sendDanmu
     * rely on it.
     */
    private void initDanmu() {
        danMuView.prepare();
        int alpha = SPUtil.getInstance().getInt("danmuAlpha", 85);
        danMuView.setAlpha(alpha / 100f);
        danMuView.setDanmuHeight(25);
        danmuEnabled = SPUtil.getInstance().getBoolean("danmu_switch", true);
        setDanmuSwitch();
        danmuStyleManager = new DanmuStyleManager(danMuView);
        initDanmuType();
    }

    /**
     * Turning danmaku off also makes the comment box INVISIBLE, which keeps its layout space. The
     * bottom-bar animations switch the same box between VISIBLE and GONE.
     */
    private void setDanmuSwitch() {
        if (danmuEnabled) {
            ivDanmuStatus.setImageResource(R.drawable.ic_danmu_on);
            danMuView.hideAllDanMuView(false);
            tvComment.setVisibility(View.VISIBLE);
        } else {
            ivDanmuStatus.setImageResource(R.drawable.ic_danmu_off);
            danMuView.hideAllDanMuView(true);
            tvComment.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The lock icon shows the current locked flag, and every change to locked is followed by a
     * call here.
     */
    private void setLockSwitch() {
        if (locked) {
            ivLock.setImageResource(R.drawable.ic_lock_white_on);
        } else {
            ivLock.setImageResource(R.drawable.ic_lock_white_off);
        }
    }

    /**
     * Reads the stored danmaku type, default 2. Type 0 reapplies the on or off state, while types
     * 1, 2 and 3 set the danmaku location to 1, 2 and 0. Any other stored value changes nothing.
     */
    private void initDanmuType() {
        switch (SPUtil.getInstance().getInt("danmuType", 2)) {
            case 0:
                if (danmuEnabled) {
                    ivDanmuStatus.setImageResource(R.drawable.ic_danmu_on);
                    danMuView.hideAllDanMuView(false);
                    tvComment.setVisibility(View.VISIBLE);
                } else {
                    ivDanmuStatus.setImageResource(R.drawable.ic_danmu_off);
                    danMuView.hideAllDanMuView(true);
                    tvComment.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                danMuView.setDanMuLocation(1);
                break;
            case 2:
                danMuView.setDanMuLocation(2);
                break;
            case 3:
                danMuView.setDanMuLocation(0);
                break;
            default:
                break;
        }

    }

    /**
     * Set by setupLiveRoom and set to null by clearLiveRoom. setTvComment, setFengmianStatus,
     * setSerCurrentStage, setSeriesData and startPlay test it for null before they use it.
     */
    LiveRoom liveRoom;

    /**
     * Assigned from the parent fragment in initViewAndData; it serves playback control, chat
     * sending, room switching and the return to portrait.
     */
    HomeFragment homeFragment;

    InputDialog inputDialog;
    private RoomGiftDialog roomGiftDialog;

    /**
     * The fragment takes no arguments; the room and video arrive later through setUpFullScreen.
     */
    public static FullScreenFragment newInstance() {
        Bundle args = new Bundle();
        FullScreenFragment fragment = new FullScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order matters. addVideoView must detach the shared video frame before setupLiveRoom,
     * because setupLiveRoom may rerun initViewAndData, which adds that frame to the root at index
     * 0 beneath the overlays. The cover and start or end state are applied only once the new room
     * is stored.
     */
    public void setUpFullScreen(FrameLayout videoView, boolean isStart, LiveRoom liveRoom, boolean showLotting, int status) {

        setLoading(showLotting);
        addVideoView(videoView);
        setupLiveRoom(liveRoom);
        // The reset comes before setFengmianStatus() and setStartEnd() so the series panel and
        // cover logic treat playback as not yet started.
        playStarted = false;
        setFengmianStatus(status);
        // Hides the series panel for any room that setSeriesData would not fill: a null room, a
        // type other than 2, or no series data.
        if (liveRoom == null || liveRoom.getCustomerLiveType() != 2 || liveRoom.getSeriesData() == null) {
            if (mLinSer != null) {
                mLinSer.setVisibility(View.GONE);
            }
        }
        setStartEnd(isStart);
        hideSmall();

    }


    VideoGesture videoGesture;
    AnchorBetDialog anchorBetDialog;

    /**
     * The layout that holds every view bound above.
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_fullscreen;
    }

    @BindView(R.id.scl)
    ShowChangeLayout scl;
    @BindView(R.id.video_gesture_ll)
    VideoGestureRelativeLayout videoGestureLl;


    /**
     * Refreshes the series panel on every resume, so the countdown or score matches the room's
     * current leftTime.
     */
    @Override
    public void onResume() {
        super.onResume();
        setSeriesData();
        if (firstResume) {
            firstResume = false;
        }

    }

    /**
     * Sent when the match countdown starts or ends, and switches the panel between the timer and
     * the score.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeStartEnd(LiveStartEnd time) {
        if (time.isStart()) {
            setTimeStart();
        } else {
            setTimeEnd();
        }
    }


    /**
     * The parent's player is stopped whenever this fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        homeFragment.stopTXPlay();
    }

    /**
     * On a room change the comment hint is rechecked, because the chat room id may no longer
     * match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomChangeEvent(RoomChangeEvent event) {
        setTvComment();
    }

    /**
     * The panel appears only when the event asks for it and startPlay has not run since the last
     * reset. Once playback has begun, any show request still hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSerShowEvent(SerShowEvent event) {
        if (event.isShow() && !playStarted) {
            mLinSer.setVisibility(View.VISIBLE);
            setSeriesData();
        } else {
            mLinSer.setVisibility(View.GONE);
        }
    }

    /**
     * Worked case: the dialog opened at quality 0, so pendingQuality is 0, and the user picked 2.
     * When the error arrives, checkQulity(0, false) puts back quality 0 with the not-supported
     * toast. pendingQuality then equals currentQuality, so a repeated error returns early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeQulityErro(PlayErroEvent event) {
        if (pendingQuality == currentQuality) {
            return;
        }
        // 切换失败时退回打开清晰度弹窗前的清晰度
        if (-1 != pendingQuality) {
            checkQulity(pendingQuality, false);
        }

    }

    /**
     * Cleared on the first resume and not read anywhere else in this class.
     */
    private boolean firstResume = true;

    /**
     * The countdown text arrives already formatted in the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(Time time) {
        mTvTime.setText(time.getTime());
    }

    /**
     * Runs when the view is first created and again for each room that setupLiveRoom sets.
     * homeFragment is assigned first because later callbacks use it. The video frame goes in at
     * index 0 so the overlays stay on top. initPositon must come before setQualitySwitch so the
     * quality is worked out again for the new room. initAnim must precede setWakeUpState.
     */
    @Override
    public void initViewAndData() {
        homeFragment = (HomeFragment) getParentFragment();
        flRoot.addView(videoView, 0);
        initLiveRoom();
        initDanmu();
        initLike();
        initAnim();
        initPositon();
        setQualitySwitch();
        setLockSwitch();
        setWakeUpState();
        initVideoGesture();
        setTvComment();


        // Starts the gift icon's and bet icon's SVGA animations through the shared utility.
        ShowSVGAUtil.showSVGAnimation(this, mImgGift, 10, 5);

        ShowSVGAUtil.showSVGAnimation(this, ivBet, 0, 5);
    }

    /**
     * Picks the comment hint: a not-open text unless the room's chat group id is non-empty and
     * equals the current chat room id.
     */
    private void setTvComment() {
        if (tvComment != null && liveRoom != null) {
            if (TextUtils.isEmpty(liveRoom.getImGroupId()) ||
                    !TextUtils.equals(liveRoom.getImGroupId(), ChatRoomManager.currentRoomId)) {
                tvComment.setText("聊天室未开启");
            } else {
                tvComment.setText("说点什么...");
            }
        }
    }

    /**
     * Gestures are handled on the gesture layout, which reports to the change layout. A single tap
     * on the video is routed through ivBlock's click, so it follows the same show, hide and lock
     * logic as a tap on the block layer. Double tap does nothing.
     */
    private void initVideoGesture() {
        videoGesture = new VideoGesture(getActivity(), scl, videoGestureLl);
        videoGesture.init();
        videoGesture.setOnTapListener(new VideoGesture.OnTapListener() {
            @Override
            public void onDoubleTap() {

            }

            @Override
            public void onSingleTap() {
                ivBlock.callOnClick();
            }
        });
    }

    /**
     * -1 means "not yet known", and setQualitySwitch then derives the index from the room's URLs.
     */
    private void initPositon() {
        currentQuality = -1;
    }


    /**
     * When currentQuality is negative, the index comes from the room. platPosition is used if it
     * is not -1 and its URL equals the play URL; otherwise a linear search finds the URL. Example:
     * URLs [a, b, c] with play URL b and platPosition -1 give index 1 and the "super" icon.
     */
    private void setQualitySwitch() {
        if (liveRoom.getCustomerLiveType() == 1) {
            if (currentQuality < 0) {
                String[] playUrlArray = liveRoom.getPlayUrlArray();
                int platPosition = liveRoom.getPlatPosition();
                if (platPosition == -1 || !TextUtils.equals(playUrlArray[platPosition], liveRoom.getPlayUrl())) {
                    for (int i = 0; i < playUrlArray.length; i++) {
                        if (TextUtils.equals(playUrlArray[i], liveRoom.getPlayUrl())) {
                            currentQuality = i;
                            break;
                        }
                    }
                } else {
                    currentQuality = platPosition;
                }
            }
            ivQualityStatus.setVisibility(View.VISIBLE);
            // For type 1 rooms an unmatched URL leaves the index at -1 and the default branch sets
            // no icon.
            switch (currentQuality) {
                case 0:
                    ivQualityStatus.setImageResource(R.drawable.ic_quality_high);
                    break;
                case 1:
                    ivQualityStatus.setImageResource(R.drawable.ic_quality_super);
                    break;
                case 2:
                    ivQualityStatus.setImageResource(R.drawable.ic_quality_blue);
                    break;
                default:
                    break;
            }
        } else if (liveRoom.getCustomerLiveType() == 2) {
            if (currentQuality < 0) {
                String[] playUrlArray = liveRoom.getPlayUrlArray();
                int platPosition = liveRoom.getPlatPosition();
                if (platPosition == -1 || !TextUtils.equals(playUrlArray[platPosition], liveRoom.getPlayUrl())) {
                    for (int i = 0; i < playUrlArray.length; i++) {
                        if (TextUtils.equals(playUrlArray[i], liveRoom.getPlayUrl())) {
                            // The non-null check stops a null play URL from matching a null array
                            // entry, since TextUtils.equals treats two nulls as equal.
                            if (liveRoom.getPlayUrl() != null) {
                                currentQuality = i;
                                Log.e("qualityPos", "11111 " + playUrlArray[i] + "   " + liveRoom.getPlayUrl());
                                break;
                            }

                        }
                    }
                } else {
                    currentQuality = platPosition;
                }
            }

            // Type 2 rooms fall back to the first quality when no URL matched.
            if (currentQuality == -1) {
                currentQuality = 0;
            }
            ivQualityStatus.setVisibility(View.VISIBLE);

            switch (currentQuality) {
                case 0:
                    ivQualityStatus.setImageResource(R.drawable.ic_quality_high);
                    break;
                case 1:
                    ivQualityStatus.setImageResource(R.drawable.ic_quality_super);
                    break;
                case 2:
                    ivQualityStatus.setImageResource(R.drawable.ic_quality_blue);
                    break;
                default:
                    break;
            }
        } else {
            // Any other room type is fixed to quality 0 with the "high" icon.
            currentQuality = 0;
            ivQualityStatus.setVisibility(View.VISIBLE);
            ivQualityStatus.setImageResource(R.drawable.ic_quality_high);
        }
    }

    /**
     * Applies the current lock state from scratch. Locked shows only the lock icon for 4000 ms
     * while the bet icon fades. Unlocked shows everything, makes the bet icon fully opaque,
     * refreshes it and schedules the full hide.
     */
    public void setWakeUpState() {

        if (locked) {
            removeHandlerCallbacks();
            fadeOutAnimStart();
            hideTopBottomView();
            handler.postDelayed(hideLockRunnable, 4000);
        } else {
            lockShow();
            flBet.setAlpha(1f);
            setPredict();
            removeHandlerCallbacks();
            showTopBottomView();
            handler.postDelayed(hideControlsRunnable, 4000);
        }

    }

    /**
     * Every view animation lasts 300 ms and uses fillAfter, so the bars and the lock icon keep
     * their final hidden or shown transform once the animation ends.
     */
    public void initAnim() {
        topInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_top_in);
        topInAnim.setDuration(300);
        topInAnim.setFillAfter(true);

        topOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_top_out);
        topOutAnim.setDuration(300);
        topOutAnim.setFillAfter(true);

        bottomInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_in);
        bottomInAnim.setDuration(300);
        bottomInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The comment box reappears when the bottom bar starts sliding in, but only when
                // danmaku is enabled.
                if (danmuEnabled) {
                    tvComment.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottomInAnim.setFillAfter(true);

        bottomOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_out);
        bottomOutAnim.setDuration(300);
        bottomOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The comment box is removed from layout once the bottom bar has slid out.
                tvComment.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottomOutAnim.setFillAfter(true);

        // 锁按钮的显隐动画
        alphaInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha_in);
        alphaInAnim.setDuration(300);
        alphaInAnim.setFillAfter(true);

        alphaOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha_out);
        alphaOutAnim.setDuration(300);
        alphaOutAnim.setFillAfter(true);

        // 投注图标渐变动画
        fadeOutAnimator = ObjectAnimator.ofFloat(flBet, "alpha", 1f, 0f);
        fadeOutAnimator.setDuration(1200);
        fadeOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * The cover state can change from outside while the fragment is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFengmianEvent(FengmianTypeEvent event) {
        setFengmianStatus(event.getFengmianStatus());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The parent's player is destroyed, the marquee is stopped and the auto-hide timers are
        // removed when this fragment is destroyed.
        homeFragment.Txdestroy();
        stopMarque();
        removeHandlerCallbacks();
    }

    /**
     * Removes both auto-hide runnables, so each click path that posts a new one leaves at most one
     * timer pending.
     */
    private void removeHandlerCallbacks() {
        handler.removeCallbacks(hideControlsRunnable);
        handler.removeCallbacks(hideLockRunnable);

    }

    /**
     * Slides both bars out; the lock icon is handled separately by lockHide.
     */
    private void hideTopBottomView() {
        linTop.startAnimation(topOutAnim);
        linBottom.startAnimation(bottomOutAnim);
    }

    private void showTopBottomView() {
        linTop.startAnimation(topInAnim);
        linBottom.startAnimation(bottomInAnim);
    }

    private void fadeOutAnimStart() {
        fadeOutAnimator.start();
    }

    private void fadeOutAnimCancel() {
        fadeOutAnimator.cancel();
    }

    /**
     * controlsVisible follows the lock icon's visibility as well as the bars', and it decides
     * whether the next tap acts or only reveals.
     */
    private void lockShow() {
        controlsVisible = true;
        ivLock.startAnimation(alphaInAnim);

    }

    private void lockHide() {
        controlsVisible = false;
        ivLock.startAnimation(alphaOutAnim);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * all timers in this class post to it.
     */
    Handler handler = new Handler();

    /**
     * Replaced by the saved "danmu_switch" value in initDanmu.
     */
    boolean danmuEnabled = true;

    /**
     * When true, the danmaku, close, quality and more buttons do nothing; only the lock, block and
     * bet-related taps respond.
     */
    boolean locked = false;
    boolean controlsVisible = true;

    /**
     * Fires 4000 ms after the last interaction in the unlocked state and hides the lock icon and
     * both bars.
     */
    Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            lockHide();
            showIvBlock();
            hideTopBottomView();
        }
    };

    /**
     * Fires 4000 ms after the last interaction in the locked state; the bars are already hidden,
     * so only the lock icon goes.
     */
    Runnable hideLockRunnable = new Runnable() {
        @Override
        public void run() {
            lockHide();
            showIvBlock();
        }
    };

    DanmuStyleManager danmuStyleManager;

    /**
     * Shows either the active or the disabled bet icon; a prediction closing also closes any open
     * bet dialog.
     */
    private void setPredict() {
        if (liveRoom.getIsPredictRoom() == 1) {
            ivBetDisable.setVisibility(View.INVISIBLE);
            ivBet.setVisibility(View.VISIBLE);
        } else {
            ivBet.setVisibility(View.INVISIBLE);
            ivBetDisable.setVisibility(View.VISIBLE);
            if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
                anchorBetDialog.dismiss();
            }

        }
    }

    /**
     * Dispatches on message type. Chat and state messages are not handled here. Each payload is
     * serialized back to JSON and parsed into its entity class, so data that arrives as a generic
     * map is converted into typed fields.
     */
    public void dealWsMessage(LiveMsg message) {
        if (message.getType() == LiveMsg.TYPE_MESSAGE ||
                message.getType() == LiveMsg.TYPE_STATE) {
            return;
        }

        // Heartbeats carry both the heat and the like count.
        if (message.getType() == LiveMsg.TYPE_HEART) {
            LiveHeart liveHeart = GsonUtil.fromJson(GsonUtil.toJson(message.getData()),
                    LiveHeart.class);
            tvHot.setText(String.valueOf(liveHeart.getMaxHeat()));
            tvLike.setText(String.valueOf(liveHeart.getLikeCount()));

        } else if (message.getType() == LiveMsg.TYPE_LIKE) {

            LiveLike liveLike = GsonUtil.fromJson(GsonUtil.toJson(message.getData()),
                    LiveLike.class);
            tvLike.setText(String.valueOf(liveLike.getLikeCount()));

        } else if (message.getType() == LiveMsg.TYPE_FINISH) {
            // A finish message for the room being shown sends the user back to portrait; finishes
            // for other rooms are ignored.
            LiveState liveState = GsonUtil.fromJson(GsonUtil.toJson(message.getData()),
                    LiveState.class);
            if (liveRoom.getRoomId() == liveState.getRoomId()) {
                homeFragment.changePort();
            }
        } else if (message.getType() == LiveMsg.TYPE_NEW_BET_HINT) {
            // A new bet round marks the room as a prediction room before setPredict, so the active
            // icon shows along with the round banner.
            BetGroup betGroup = GsonUtil.fromJson(GsonUtil.toJson(message.getData()),
                    BetGroup.class);
            liveRoom.setIsPredictRoom(1);
            setPredict();
            showNewRound(betGroup.getStage());
        } else if (message.getType() == LiveMsg.TYPE_PREDICT) {
            // A toast appears only if a bet dialog was actually open when predictions closed.
            LivePredict data = GsonUtil.fromJson(GsonUtil.toJson(message.getData()),
                    LivePredict.class);
            liveRoom.setIsPredictRoom(data.getIsPredictRoom());
            if (liveRoom.getIsPredictRoom() != 1) {
                if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
                    anchorBetDialog.dismiss();
                    ToastUtils.show("预言已关闭");
                }
            }
            setPredict();
        } else if (message.getType() == LiveMsg.TYPE_TOTAL_REWARD) {
            // Builds a bold danmaku line: white prefix, yellow part with the winner count and
            // round, then a white coin total cut to an int. For example, 3 users in round 2 with
            // 150.7 coins show the number 150.
            LiveTotalReward value = GsonUtil.fromJson(GsonUtil.toJson(message.getData()),
                    LiveTotalReward.class);
            Spanny spanny = new Spanny();
            spanny.append("恭喜", new ForegroundColorSpan(Color.WHITE));
            spanny.append(value.getNumberPeople() + "名用户 第" + value.getStage() + "局预言",
                    new ForegroundColorSpan(ColorUtils.getColor(R.color.text_yellow)));
            spanny.append(" 赢得金币", new ForegroundColorSpan(Color.WHITE));
            spanny.append("x" + (int) value.getCoinCount(),
                    new ForegroundColorSpan(Color.WHITE));
            spanny.setSpan(new StyleSpan(Typeface.BOLD), 0, spanny.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            danmuStyleManager.sendCurrentMsg(value.getAvatar(), spanny);

        } else if (message.getType() == LiveMsg.TYPE_FIRST_REWARD) {
            // Same layout as the total reward, but it names one winner instead of a count.
            LiveFirstReward value = GsonUtil.fromJson(GsonUtil.toJson(message.getData()),
                    LiveFirstReward.class);
            Spanny spanny = new Spanny();
            spanny.append("恭喜用户", new ForegroundColorSpan(Color.WHITE));
            spanny.append(value.getNickname() + " 第" + value.getStage() + "局",
                    new ForegroundColorSpan(ColorUtils.getColor(R.color.text_yellow)));
            spanny.append(" 赢得金币", new ForegroundColorSpan(Color.WHITE));
            spanny.append("x" + (int) value.getCoinCount(),
                    new ForegroundColorSpan(Color.WHITE));
            spanny.setSpan(new StyleSpan(Typeface.BOLD), 0, spanny.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            danmuStyleManager.sendCurrentMsg(value.getAvatar(), spanny);
        } else if (message.getType() == LiveMsg.TYPE_OTHER_NEW_BET) {
            // A banner for a new prediction in a different room; the current room is skipped. Live
            // mode 2 uses the match layout with both team names, and other modes use the anchor
            // title. Tapping the banner asks the parent to open that room.
            LiveAnchorInfo value = GsonUtil.fromJson(GsonUtil.toJson(message.getData()), LiveAnchorInfo.class);
            if (liveRoom.getRoomId() == value.getRoomId()) {
                return;
            }
            TopSnackBarDialog topSnackBarDialog;
            if (value.getLiveMode() == 2) {
                // 赛事模式，展示对战名称
                String matchName = value.getGameName();
                topSnackBarDialog = new TopSnackBarDialog(
                        value.getAvatar(),
                        matchName,
                        value.getHomeTeam(),
                        value.getAwayTeam(),
                        "开启了新的预言"
                );
            } else {
                String title = "主播" + value.getNickName();
                topSnackBarDialog = new TopSnackBarDialog(value.getAvatar(), title, "开启了新的预言，前去围观");
            }

            topSnackBarDialog.setOnClickPanelListener(new TopSnackBarDialog.OnClickPanelListener() {
                @Override
                public void onClick() {
                    homeFragment.getRoom(value.getRoomId());
                }
            });
            topSnackBarDialog.show(getFragmentManager());
        } else if (message.getType() == LiveMsg.TYPE_OTHER_FIRST_REWARD) {
            // A banner for a first-place winner in another room, with the coins cut to an int and
            // a tap that opens that room.
            LiveFirstReward reward = GsonUtil.fromJson(GsonUtil.toJson(message.getData()), LiveFirstReward.class);
            if (liveRoom.getRoomId() == reward.getRoomId()) {
                return;
            }
            TopSnackBarDialog topSnackBarDialog = new TopSnackBarDialog(reward.getAvatar(), reward.getNickname(),
                    "赢了" + (int) reward.getCoinCount() + "金币，前去围观");
            topSnackBarDialog.setOnClickPanelListener(new TopSnackBarDialog.OnClickPanelListener() {
                @Override
                public void onClick() {
                    homeFragment.getRoom(reward.getRoomId());
                }
            });
            topSnackBarDialog.show(getFragmentManager());
        } else if (message.getType() == LiveMsg.TYPE_ROOM_GIFT) {
            // Gift effects can be turned off with the saved "sendGift" flag, default true, and
            // only gifts with consecutive status 2 become a danmaku line.
            if (!SPUtil.getInstance().getBoolean("sendGift", true)) {
                return;
            }
            GiftInfo value = GsonUtil.fromJson(GsonUtil.toJson(message.getData()), GiftInfo.class);
            if (value.getConsecutiveStatus() == 2) {
                Spanny spanny = new Spanny();
                spanny.append(value.getNickname() + "  ", new ForegroundColorSpan(ColorUtils.getColor(R.color.white)));
                spanny.append(value.getGiftName() + "  ", new ForegroundColorSpan(Color.WHITE));
                spanny.append("x" + value.getNum(), new ForegroundColorSpan(Color.WHITE));
                danmuStyleManager.sendGiftMsg(value.getGiftId(), spanny);
            }

        } else if (message.getType() == LiveMsg.TYPE_COIN_CHANGE) {
            CoinItem data = GsonUtil.fromJson(GsonUtil.toJson(message.getData()), CoinItem.class);
            // The update is skipped when no bet dialog is open.
            if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
                anchorBetDialog.setUpdateCoin(data);
            }
        } else if (message.getType() == LiveMsg.TYPE_SER_INFO) {
            // The score is always stored on the room. The panel shows it only once the countdown
            // has run out (leftTime at or below 0), and an open bet dialog is told to refresh its
            // team scores.
            GameNum gameNum = GsonUtil.fromJson(GsonUtil.toJson(message.getData()), GameNum.class);
            if (liveRoom == null) {
                return;
            }
            liveRoom.setSerScore(gameNum.getHomeTeamScore(), gameNum.getAwayTeamScore());
            if (liveRoom.getCustomerLiveType() == 2) {
                if (liveRoom.getLeftTime() <= 0) {
                    setSerCurrentStage();
                }
                if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
                    anchorBetDialog.setTeamScore();
                }
            }


        }
    }

    /**
     * Plain chat danmaku goes through the style manager; isSelf lets it style the user's own
     * messages differently.
     */
    public void sendDanmu(String text, boolean isSelf) {
        danmuStyleManager.sendNormal(text, isSelf, false);
    }


    QualityDialog qualityDialog;
    /**
     * Index into the room's play URL array; -1 means not yet worked out.
     */
    int currentQuality = -1;
    /**
     * The quality in use when the quality dialog opened, and the target onChangeQulityErro falls
     * back to.
     */
    int pendingQuality = -1;

    /**
     * Does nothing when the index is unchanged. Otherwise it stores the index, updates the icon,
     * shows a switching toast (isCheck true) or a not-supported toast (false), and saves the
     * position on the room. setQualitySwitch then keeps the new index because it is no longer
     * negative. Playback restarts only when leftTime is at or below 0. The index must be within
     * the URL array.
     */
    private void checkQulity(int quality, boolean isCheck) {
        if (currentQuality == quality) {
            return;
        }
        currentQuality = quality;
        String s = liveRoom.getPlayUrlArray()[quality];
        switch (quality) {
            case 0:
                ivQualityStatus.setImageResource(R.drawable.ic_quality_high);
                break;
            case 1:
                ivQualityStatus.setImageResource(R.drawable.ic_quality_super);
                break;
            case 2:
                ivQualityStatus.setImageResource(R.drawable.ic_quality_blue);
                break;
            default:
                break;
        }
        if (isCheck) {
            ToastUtils.show("正在切换新清晰度");
        } else {
            ToastUtils.show("暂不支持该清晰度");
        }
        liveRoom.setPlayPosition(quality);
        setQualitySwitch();
        if (liveRoom.getLeftTime() <= 0) {
            startPlay();
        }
    }

    /**
     * Set by startPlay and cleared by setUpFullScreen and by a loading-hide event; while set, the
     * series panel and series cover stay hidden.
     */
    boolean playStarted = false;
    /**
     * Mirrors whether the loading animation is running; it changes only when the loading view
     * exists.
     */
    public boolean loading = false;

    /**
     * Marks playback as started before it asks the parent to play, so a series-show event during
     * start-up keeps the panel hidden.
     */
    private void startPlay() {
        if (liveRoom == null) return;
        playStarted = true;
        Log.e("onSerShowEvent", "startPlay " + playStarted);
        homeFragment.startPlay();
    }

    FrameLayout videoView;

    /**
     * A view can have only one parent, so the shared video frame is taken out of its current
     * container here; initViewAndData later adds it to this fragment's root.
     */
    public void addVideoView(FrameLayout videoViewLayout) {
        ViewGroup parent = (ViewGroup) videoViewLayout.getParent();
        if (parent != null) {
            parent.removeView(videoViewLayout);
        }
        videoView = videoViewLayout;
    }

    /**
     * A different room object (a reference comparison) releases the danmaku view and starts it
     * again, so lines from the old room do not carry over. The views are then rebuilt only if the
     * fragment is added; otherwise the view creation path builds them.
     */
    public void setupLiveRoom(LiveRoom liveRoom) {
        if (this.liveRoom != liveRoom) {
            if (danMuView != null) {
                danMuView.release();
                danMuView.init(getContext());
            }
        }
        this.liveRoom = liveRoom;
        if (isAdded()) {
            initViewAndData();
        }
    }

    /**
     * After this, only the null-checking methods listed at the field can run safely until a new
     * room is set.
     */
    public void clearLiveRoom() {
        this.liveRoom = null;
    }

    /**
     * @param round 第几局
     */
    public void showNewRound(int round) {
        final int width = CommonUtil.getScreenW(getContext());
        // On a series room, round 100 gets the whole-match label instead of a round number.
        if (liveRoom.getCustomerLiveType() == 2 && round == 100) {
            tvNewround.setText("全场 预言开始");
        } else {
            tvNewround.setText("第" + round + "局 预言开始");
        }

        // Both later animators depend on anim1 alone. So the banner slides in from the right edge
        // to 100 px between 0 and 2000 ms, settles to 0 by 3000 ms, holds, then leaves left by its
        // own width from 5000 to 6000 ms, because of the 3000 ms start delay.
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator anim1 = ObjectAnimator.ofFloat(tvNewround, "translationX", width, 100);
        anim1.setDuration(2000);
        anim1.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator anim2 = ObjectAnimator.ofFloat(tvNewround, "translationX", 100, 0);
        anim2.setDuration(1000);
        anim2.setInterpolator(new LinearInterpolator());

        // The exit distance uses the width measured when this method is called, before the new
        // text is laid out.
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(tvNewround, "translationX", 0, -tvNewround.getWidth());
        anim3.setStartDelay(3000);
        anim3.setDuration(1000);
        anim3.setInterpolator(new AccelerateInterpolator());

        animatorSet.play(anim1).before(anim2).before(anim3);
        // The banner is visible only while the set runs and returns to INVISIBLE at the end.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                tvNewround.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tvNewround.setVisibility(View.INVISIBLE);

            }
        });
        animatorSet.start();
    }

    /**
     * Called from setUpFullScreen with the caller's loading state.
     */
    public void setLoading(boolean isLottying) {
        if (isLottying) {
            startLoadingAnimation();
        } else {
            stopLoadingAnimation();
        }
    }

    /**
     * The null check covers calls made before the views are bound; in that case the loading flag
     * stays unchanged.
     */
    private void startLoadingAnimation() {
        if (lottieLoading != null) {
            lottieLoading.setVisibility(View.VISIBLE);
            loading = true;
            lottieLoading.startAnimation();
        }
    }

    private void stopLoadingAnimation() {
        if (lottieLoading != null) {
            lottieLoading.setVisibility(View.GONE);
            lottieLoading.stopAnimation();
            loading = false;
        }
    }

    /**
     * Dismisses the bet, quality, danmaku and gift dialogs that are showing, for callers leaving
     * full screen.
     */
    public void exitDialog() {
        if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
            anchorBetDialog.dismiss();
        }
        if (qualityDialog != null && qualityDialog.isShowing()) {
            qualityDialog.dismiss();
        }
        if (danMuChooseDialog != null && danMuChooseDialog.isShowing()) {
            danMuChooseDialog.dismiss();
        }
        if (roomGiftDialog != null && roomGiftDialog.isShowing()) {
            roomGiftDialog.dismiss();
        }

    }

    /**
     * Hiding the loader also clears playStarted, so a later series-show event or cover status 2
     * can show the panel again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlottingEvent(LottingShowEvent lottingShow) {
        Log.e("onSerShowEvent", "LottingShowEvent " + playStarted);
        if (lottingShow.isShowlotting()) {

            startLoadingAnimation();
        } else {
            playStarted = false;
            stopLoadingAnimation();
        }

    }


    private void hideIvBlock() {
        ivBlock.setVisibility(View.GONE);
    }

    /**
     * Following the click paths above, the block layer is shown whenever the controls are hidden
     * and hidden when they are revealed.
     */
    private void showIvBlock() {
        ivBlock.setVisibility(View.VISIBLE);
    }

    private void hideflBetAlpha() {
        flBet.setAlpha(0f);
    }

    private void showflBetAlpha() {
        flBet.setAlpha(1f);
    }

    /**
     * Null-checked because setUpFullScreen can run before the views are bound.
     */
    private void hideSmall() {
        if (mTvTimeSmall != null) {
            mTvTimeSmall.setVisibility(View.GONE);
        }
    }

    private void showSmall() {
        if (mTvTimeSmall != null) {
            mTvTimeSmall.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmallEvent(SerSmallEven serSmallEven) {
    }

    /**
     * Status 1 shows the room picture as the cover and hides the series panel. Status 2 shows the
     * panel on a dark background with the series image, but only before playback starts; after
     * that it clears them. Any other status clears the cover and the panel. Nothing happens
     * without bound views and a room.
     */
    public void setFengmianStatus(int status) {
        if (mImgFengmian != null && liveRoom != null) {
            if (status == 1) {
                GlideImgManager.loadImage(this, liveRoom.getRoomPic(), mImgFengmian, R.color.transparent);
                mLinSer.setBackgroundResource(R.color.transation);
                mLinSer.setVisibility(View.GONE);
            } else if (status == 2) {
                if (!playStarted) {
                    mLinSer.setVisibility(View.VISIBLE);
                    mLinSer.setBackgroundResource(R.color.color_80000000);
                    GlideImgManager.loadImage(this, liveRoom.getSeriesImg(), mImgFengmian, R.color.transparent);
                } else {
                    mImgFengmian.setImageResource(R.color.transation);
                    mLinSer.setBackgroundResource(R.color.transation);
                    mLinSer.setVisibility(View.GONE);
                }
            } else {
                mImgFengmian.setImageResource(R.color.transation);
                mLinSer.setBackgroundResource(R.color.transation);
                mLinSer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each notice cancels any pending hide, makes the row visible and restarts the marquee with
     * the new text. When the marquee's animation ends, the row is hidden 10 seconds later (10 *
     * 1000 ms) unless another notice arrives first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomContent(RoomContent roomContent) {
        mMarqueTextView.removeCallbacks(marqueeFinishRunnable);
        mLinNotice.setVisibility(View.VISIBLE);
        mMarqueTextView.stop();
        mMarqueTextView.setText(roomContent.getContent());
        mMarqueTextView.start(1, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (marqueeFinishRunnable == null) {
                    marqueeFinishRunnable = new MarQueFinishRunable();

                }
                mMarqueTextView.postDelayed(marqueeFinishRunnable, 10 * 1000);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * Clears the text before stopping, so no stale notice remains when the fragment is destroyed.
     */
    private void stopMarque() {
        mMarqueTextView.setText("");
        mMarqueTextView.stop();
    }

}
