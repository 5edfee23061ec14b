/*
 * Runs one live room page inside a parent HomeFragment. It reads a LiveRoom from its arguments and
 * sets up two Tencent players, one for live streams and one for on-demand video, plus the comment
 * list, danmaku, likes, gift animations, banner and float ads. It also reacts to websocket
 * messages passed in through dealWsMessage. onResume calls startPlay, which picks live or
 * on-demand playback from the play URL, the customer live type and the left time, and onPause
 * stops both players. startLoadingAnimation arms delayed runnables on flRoot that a first-frame
 * event cancels through stopLoadingAnimation: a cover after 3 s when the live type isn't 2, a
 * toast after 10 s and a room switch after 15 s. Audit status from ControlAuditUitl and static
 * Constant flags decide what is shown, and onDestroy releases players, dialogs and listeners.
 */
package com.pridatra.app.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.anbetter.danmuku.DanMuView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.opensource.svgaplayer.SVGAImageView;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.base.BaseFragment;
import com.pridatra.app.entity.BannerItem;
import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.entity.CoinItem;
import com.pridatra.app.entity.FloatMsg;
import com.pridatra.app.entity.GameNum;
import com.pridatra.app.entity.GiftInfo;
import com.pridatra.app.entity.GiftMsg;
import com.pridatra.app.entity.LiveAnchorInfo;
import com.pridatra.app.entity.LiveBetRatio;
import com.pridatra.app.entity.LiveBetState;
import com.pridatra.app.entity.LiveFirstReward;
import com.pridatra.app.entity.LiveHeart;
import com.pridatra.app.entity.LiveLike;
import com.pridatra.app.entity.LiveMsg;
import com.pridatra.app.entity.LivePredict;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.entity.LiveState;
import com.pridatra.app.entity.LiveTotalReward;
import com.pridatra.app.entity.RoomMessage;
import com.pridatra.app.entity.RoomTitle;
import com.pridatra.app.entity.SeriesData;
import com.pridatra.app.entity.StartEnd;
import com.pridatra.app.event.DrawerEvent;
import com.pridatra.app.event.FengmianTypeEvent;
import com.pridatra.app.event.JoinChatEvent;
import com.pridatra.app.event.LiveStartEnd;
import com.pridatra.app.event.LottingShowEvent;
import com.pridatra.app.event.MorePositionEvent;
import com.pridatra.app.event.NetEvent;
import com.pridatra.app.event.PlayErroEvent;
import com.pridatra.app.event.RoomChangeEvent;
import com.pridatra.app.event.SerShowEvent;
import com.pridatra.app.event.SerSmallEven;
import com.pridatra.app.event.Time;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.http.websocket.LiveWsManager;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.ChatRoomManager;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ControlAuditUitl;
import com.pridatra.app.tools.DanmuStyleManager;
import com.pridatra.app.tools.FixSizeLinkedList;
import com.pridatra.app.tools.FloatMsgManger;
import com.pridatra.app.tools.GiftManager;
import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.LiveActionManager;
import com.pridatra.app.tools.LiveRoomBannerManger;
import com.pridatra.app.tools.LogUtil;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.ShowSVGAUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.alphastyle.AlphaStyle;
import com.pridatra.app.tools.alphastyle.RecyclerViewScrollHelper;
import com.pridatra.app.tools.glide.GlideImgManager;
import com.pridatra.app.ui.activity.guide.GuideActivity;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.adapter.CommentAdapter;
import com.pridatra.app.ui.adapter.LiveAdAdapter;
import com.pridatra.app.ui.dialog.AnchorBetDialog;
import com.pridatra.app.ui.dialog.HotDialog;
import com.pridatra.app.ui.dialog.InputDialog;
import com.pridatra.app.ui.dialog.JBDialog;
import com.pridatra.app.ui.dialog.RoomGiftDialog;
import com.pridatra.app.ui.dialog.TopSnackBarDialog;
import com.pridatra.app.view.AnimatorLove;
import com.pridatra.app.view.NestedRecyclerView;
import com.pridatra.app.view.VerticalDecoration;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFragment extends BaseFragment {

    @BindView(R.id.anim_love)
    AnimatorLove animLove;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.danmu_view)
    DanMuView danMuView;
    @BindView(R.id.fl_bet)
    FrameLayout flBet;
    @BindView(R.id.fl_comment)
    FrameLayout flComment;
    @BindView(R.id.fl_play)
    FrameLayout flPlay;
    @BindView(R.id.fl_root)
    FrameLayout flRoot;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_bet)
    SVGAImageView ivBet;
    @BindView(R.id.iv_bet_disable)
    ImageView ivBetDisable;
    @BindView(R.id.iv_fullscreen)
    ImageView ivFullscreen;
    @BindView(R.id.iv_game_logo)
    ImageView ivGameLogo;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.iv_more)
    SVGAImageView ivMore;
    @BindView(R.id.lin_anchor_info)
    LinearLayout linAnchorInfo;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    @BindView(R.id.lin_gift)
    LinearLayout linGift;
    @BindView(R.id.lin_msg)
    LinearLayout linMsg;
    @BindView(R.id.lin_room_info)
    LinearLayout linRoomInfo;
    @BindView(R.id.lottie_loading)
    SVGAImageView lottieLoading;
    @BindView(R.id.mFlContet)
    FrameLayout mFlCOntet;
    @BindView(R.id.mImgAway)
    ImageView mImgAway;
    @BindView(R.id.mImgFengmian)
    ImageView mImgFengmian;
    @BindView(R.id.mImgGift)
    SVGAImageView mImgGift;
    @BindView(R.id.mImgHome)
    ImageView mImgHome;
    @BindView(R.id.mImgTX)
    ImageView mImgTX;
    @BindView(R.id.mLinAd)
    LinearLayout mLinAd;
    @BindView(R.id.mLinBet)
    LinearLayout mLinBet;
    @BindView(R.id.mLinFloat)
    LinearLayout mLinFloat;
    @BindView(R.id.mLinFullScreen)
    LinearLayout mLinFullScreen;
    @BindView(R.id.mLinJubao)
    LinearLayout mLinJubao;
    @BindView(R.id.mLinMode)
    LinearLayout mLinMode;
    @BindView(R.id.mLinRoomContent)
    LinearLayout mLinRoomContent;
    @BindView(R.id.mLinSer)
    FrameLayout mLinSer;
    @BindView(R.id.mLinSerInfo)
    LinearLayout mLinSerInfo;
    @BindView(R.id.mLinTime)
    LinearLayout mLinTime;
    @BindView(R.id.mTvAway)
    TextView mTvAway;
    @BindView(R.id.mTvHome)
    TextView mTvHome;
    @BindView(R.id.mTvMode)
    TextView mTvMode;
    @BindView(R.id.mTvSecore)
    TextView mTvSecore;
    @BindView(R.id.mTvStart)
    TextView mTvStart;
    @BindView(R.id.mTvTime)
    TextView mTvTime;
    @BindView(R.id.mTvTimeSmall)
    TextView mTvTimeSmall;
    @BindView(R.id.rv_ad)
    RecyclerView rvAd;
    @BindView(R.id.rv_comment)
    NestedRecyclerView rvComment;
    @BindView(R.id.tv_anchor_from)
    TextView tvAnchorFrom;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_msg_amount)
    TextView tvMsgAmount;
    @BindView(R.id.tv_newround)
    TextView tvNewround;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.video_view)
    TXCloudVideoView videoView;
    @BindView(R.id.vod_video_view)
    TXCloudVideoView vodVideoView;
    /**
     * Posted on flRoot by showSerFengmian and reused between posts. It clears the cover and resets
     * coverType to 0 after 3 s.
     */
    SerFengmianRunnable serCoverRunnable;
    /**
     * These three runnables are created by startLoadingAnimation and set to null by
     * removeLoadingCallbackBase, so each loading cycle posts new instances.
     */
    FengmianRunnable coverRunnable;
    NetRunnable netTimeoutRunnable;
    NextRunnable nextRoomRunnable;
    /**
     * Posted on videoView by startLiveRunnable as a 60 s retry of live playback while a live type
     * 2 room is showing series video after a live error.
     */
    LivePlayRunnable livePlayRunnable;
    DanmuStyleManager danmuStyleManager;
    TXLivePlayer livePlayer;
    TXVodPlayer vodPlayer;
    CommentAdapter commentAdapter;
    LinearLayoutManager commentLayoutManager;
    InputDialog inputDialog;
    AnchorBetDialog anchorBetDialog;
    JBDialog jbDialog;
    HomeFragment homeFragment;
    LiveAdAdapter liveAdAdapter;
    TopSnackBarDialog topSnackBarDialog;
    GiftManager giftManager;
    LiveRoom liveRoom;
    TXLivePlayConfig livePlayConfig;
    TXVodPlayConfig vodPlayConfig;
    /**
     * The same list instance is handed to CommentAdapter, so it is mutated in place and then
     * followed by notifyDataSetChanged rather than replaced.
     */
    List<RoomMessage> commentList = new ArrayList<>();
    /**
     * Set when the input dialog changes height: the dialog height minus linBottom's height.
     * flComment is shifted up by this amount.
     */
    int inputOffset = 0;
    /**
     * Counts comments that arrived while the list was scrolled away from the bottom.
     * updateMsgState shows it on linMsg.
     */
    int unreadMsgCount = 0;
    /**
     * Set true in onResume and false in onPause. onNetEvent restarts playback and the websocket
     * only while this is true.
     */
    boolean pageActive = false;
    /**
     * Kept by the scroll helper in initComment. addLastComment auto-scrolls when it is true and
     * raises unreadMsgCount when it is false.
     */
    boolean scrolledToBottom = true;
    /**
     * Set true when live playback fails in a live type 2 room and cleared on the next first-frame
     * event. While it is true, startLiveRunnable schedules a live retry and the first frame shows
     * a switching toast.
     */
    boolean switchingToSer = false;
    /**
     * Receives a timestamp for each sent chat message and is created with size 5. sendTimeLimit
     * reads its first and fifth entries only when it holds five.
     */
    FixSizeLinkedList<Long> praiseTimes = new FixSizeLinkedList<>(5);
    List<FloatMsg> floatMsgs = new ArrayList<>();
    boolean serStarted = true;
    /**
     * Taken in initViewAndData. onDestroy turns the difference into the stay time it reports.
     */
    long enterTime = 0;
    boolean serCoverShown;
    private RoomGiftDialog roomGiftDialog;
    private ControlAuditUitl.ControlStatusChangeListener auditListener;
    private LiveRoomBannerManger.BannerChangeListener bannerListener;
    private int mRenderMode = 1;
    private int mRenderRotation = 0;
    private boolean mHWDecode = true;
    private long mStartPlayTS = 0;
    private boolean fristStart = true;
    /**
     * Chooses, in startPlay, between series on-demand video and the live stream for live type 2
     * rooms once their left time is zero. It is set by a live error and cleared by
     * LivePlayRunnable or by a video error.
     */
    private boolean liveErro = false;
    /**
     * Either 0 (no cover) or 1 (room picture shown). Every change is broadcast as a
     * FengmianTypeEvent.
     */
    int coverType = 0;
    public boolean loading = false;
    /**
     * Makes the delayed bet dialog and HotDialog in onResume run on the first resume that has a
     * bound videoView.
     */
    boolean firstResume = true;
    /**
     * Whether danmaku are shown. It starts false, showBetDialog turns it on, and dismissing the
     * bet dialog turns it off again.
     */
    boolean danmuEnabled = false;
    /**
     * Blocks the drawer-opening clicks in onViewClicked while true. showBetDialog sets it back to
     * false when it gives up.
     */
    boolean betDialogShowing = false;
    /**
     * Only one countdown exists at a time, because startTimer cancels the previous one first.
     */
    private CountDownTimer timer;

    /**
     * The room is stored as a Serializable under "liveRoom" and read back in initViewAndData, so
     * LiveRoom must stay Serializable.
     */
    public static LiveFragment newInstance(LiveRoom liveRoom) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("liveRoom", liveRoom);
        LiveFragment fragment = new LiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Setting the field to null makes a second call a no-op. startTimer and onDestroy both rely on
     * that.
     */
    private void cancelTimer() {
        if (timer != null) timer.cancel();
        timer = null;
    }

    /**
     * Targets the last index, size - 1, of the shared comment list.
     */
    private void commentScrollToLast() {
        rvComment.scrollToPosition(commentList.size() - 1);
    }

    /**
     * The SerShowEvent(false) lets other subscribers track that the series panel is hidden.
     */
    private void hideSer() {
        mLinSer.setVisibility(View.GONE);
        EventBus.getDefault().post(new SerShowEvent(false));
    }

    /**
     * Must run after homeFragment is set, because the parent's ViewPager2 is passed to the nested
     * list. Stacking from the end keeps the newest comments at the bottom. The scroll helper keeps
     * scrolledToBottom current, which is what addLastComment checks.
     */
    private void initComment() {
        commentLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        commentLayoutManager.setStackFromEnd(true);
        rvComment.setLayoutManager(commentLayoutManager);
        rvComment.addItemDecoration(new VerticalDecoration(getContext(), R.drawable.bg_decoration_5));
        rvComment.setViewPager2(homeFragment.getVpContent());
        rvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        AlphaStyle.setupAlphaStyle(getContext(), this.rvComment);
        new RecyclerViewScrollHelper().attachRecyclerView(rvComment, new RecyclerViewScrollHelper.CallbackAdapter() {
            @Override
            public void onScrolledToBottom() {
                // Reaching the bottom counts as having read everything, so the unread badge is
                // cleared here.
                scrolledToBottom = true;
                if (unreadMsgCount > 0) {
                    unreadMsgCount = 0;
                    updateMsgState();
                }
            }

            @Override
            public void onScrolledToDown() {
                scrolledToBottom = false;
            }

            @Override
            public void onScrolledToTop() {
            }

            @Override
            public void onScrolledToUp() {
            }
        });
        commentAdapter = new CommentAdapter(commentList);
        rvComment.setAdapter(commentAdapter);
    }

    /**
     * The stored alpha is a percentage with a default of 85, so it becomes 0.85f; a stored 60
     * becomes 0.6f. Danmaku start hidden because danmuEnabled is still false when setDanmuSwitch
     * runs.
     */
    private void initDanmu() {
        int alpha = SPUtil.getInstance().getInt("danmuAlpha", 85);
        danMuView.setAlpha(alpha / 100.0f);
        danMuView.setDanmuHeight(20);
        danMuView.prepare();
        setDanmuSwitch();
        danmuStyleManager = new DanmuStyleManager(danMuView);
    }

    /**
     * Creates the dialog once and wires its callbacks. exitDialog sets the field to null, so the
     * next comment tap builds a new dialog.
     */
    private void initInputDialog() {
        if (inputDialog == null) {
            inputDialog = new InputDialog();
            inputDialog.setOnResultListener(new InputDialog.OnResultListener() {
                @Override
                public void onSuccess(String content, String atId, String atName) {
                    MobclickAgent.onEvent(AppManager.getsApplication(), "LiveRoomSendMessage");
                    // Each send is timestamped so sendTimeLimit can rate-limit the next one.
                    praiseTimes.add(System.currentTimeMillis());
                    homeFragment.sendMessage(content, 0, atId, atName);
                }
            });
            inputDialog.setOnHeightChangeListener(new InputDialog.OnHeightChangeListener() {
                @Override
                public void onChange(int height) {
                    // Example: a 900 px dialog over a 120 px bottom bar gives an offset of 780.
                    // The negative top margin and equal bottom margin then lift flComment by 780
                    // px.
                    inputOffset = height - linBottom.getHeight();
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) flComment.getLayoutParams();
                    lp.topMargin = -inputOffset;
                    lp.bottomMargin = inputOffset;
                    flComment.setLayoutParams(lp);
                    // Only a visible button becomes INVISIBLE. onDismiss restores only INVISIBLE,
                    // so a button that was GONE stays GONE.
                    if (ivFullscreen.getVisibility() != View.GONE) {
                        ivFullscreen.setVisibility(View.INVISIBLE);
                    }
                    // Fades the anchor, room, menu and ad overlays from 1 to 0 over 500 ms.
                    // hintAnimation's end handler then hides them, because the input dialog is
                    // showing.
                    hintAnimation(500, 1, 0);
                }
            });
            inputDialog.setOnDismissListener(new BaseDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the lift applied in onChange and brings back the overlays that the
                    // fade hid.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) flComment.getLayoutParams();
                    lp.topMargin = 0;
                    lp.bottomMargin = 0;
                    flComment.setLayoutParams(lp);
                    if (ivFullscreen.getVisibility() == View.INVISIBLE) {
                        ivFullscreen.setVisibility(View.VISIBLE);
                    }
                    linAnchorInfo.setVisibility(View.VISIBLE);
                    linRoomInfo.setVisibility(View.VISIBLE);
                    ivMenu.setVisibility(View.VISIBLE);
                    mLinAd.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Six like drawables are used, and likes only show for a logged-in user. Each shown like sends
     * a TYPE_STATE websocket message. A type-2 chat message is sent only when LiveActionManager
     * reports that the praise interval for this room has passed, and the send is then recorded.
     */
    private void initLike() {
        animLove.setDrawableRes(new int[]{
                R.drawable.ic_zan_1,
                R.drawable.ic_zan_2,
                R.drawable.ic_zan_3,
                R.drawable.ic_zan_4,
                R.drawable.ic_zan_5,
                R.drawable.ic_zan_6
        });
        animLove.setRootLayout(flRoot);
        animLove.setCanShowClickListener(new AnimatorLove.CanShowClickListener() {
            @Override
            public boolean canShow() {
                return UserManager.getInstance().isLogin();
            }
        });
        animLove.setOnShowLikeListener(new AnimatorLove.OnShowLikeListener() {
            @Override
            public void onShow(int num) {
                CommonUtil.vibrate(getContext());
                LiveWsManager.getInstance().send(new LiveMsg<>(LiveMsg.TYPE_STATE, null).toGsonString());
                if (UserManager.getInstance().isLogin() && LiveActionManager.getInstance().isPraiseOverTime(liveRoom.getRoomId())) {
                    homeFragment.sendMessage("", 2, null, null);
                    LiveActionManager.getInstance().setPraiseData(liveRoom.getRoomId());
                }
            }
        });
    }

    /**
     * The live config is built here but is applied by setPlayerConfig before every live start.
     * Enabling messages lets the player raise event 2012, which the listener logs as
     * PLAY_EVT_GET_MESSAGE.
     */
    private void initLivePlayer() {
        livePlayConfig = new TXLivePlayConfig();
        livePlayer = new TXLivePlayer(getContext());
        livePlayer.setPlayerView(videoView);
        setPlayListener();
        livePlayer.enableHardwareDecode(mHWDecode);
        livePlayer.setRenderRotation(mRenderRotation);
        livePlayer.setRenderMode(mRenderMode);
        livePlayConfig.setEnableMessage(true);
    }

    /**
     * setClearsAfterDetached(false) keeps the SVGA frames when these views detach. The play area
     * is sized to 9:16 of the shorter screen side. Prediction icons and the gift manager are also
     * prepared here.
     */
    private void initLiveRoom() {
        ivFullscreen.setVisibility(View.GONE);
        ivMore.setClearsAfterDetached(false);
        ivBet.setClearsAfterDetached(false);
        mImgGift.setClearsAfterDetached(false);
        setFlPlayLayout(9, 16);
        GlideImgManager.loadCircleImage(getContext(), liveRoom.getAvatar(), ivAvatar);
        tvNickname.setText(liveRoom.getNickname());
        tvHot.setText("" + liveRoom.getMaxHeat());
        tvLike.setText("" + liveRoom.getLikeCount());
        tvRoomId.setText("房间号 " + liveRoom.getShowRoomId());
        tvAnchorFrom.setText(liveRoom.getShowPlatformName());
        if (TextUtils.isEmpty(liveRoom.getRoomTitle())) {
            tvRoomName.setVisibility(View.GONE);
        } else {
            tvRoomName.setText(liveRoom.getRoomTitle());
            tvRoomName.setVisibility(View.VISIBLE);
        }
        GlideImgManager.loadImage(getContext(), liveRoom.getGameIcon(), ivGameLogo);
        tvGameName.setText(liveRoom.getGameName());
        setPredict();
        setDanmuSwitch(false);
        giftManager = new GiftManager(getContext(), linGift);
    }

    private void initTx() {
        initLivePlayer();
        initVodPlayer();
    }

    /**
     * Unlike the live player, the on-demand config is applied here, once, with smooth bitrate
     * switching on.
     */
    private void initVodPlayer() {
        vodPlayConfig = new TXVodPlayConfig();
        vodPlayer = new TXVodPlayer(getContext());
        vodPlayer.setPlayerView(vodVideoView);
        setVodPlayListener();
        vodPlayer.enableHardwareDecode(mHWDecode);
        vodPlayer.setRenderRotation(mRenderRotation);
        vodPlayer.setRenderMode(mRenderMode);
        vodPlayConfig.setSmoothSwitchBitrate(true);
        vodPlayer.setConfig(vodPlayConfig);
    }

    /**
     * Applies the current Constant.auditOrclose first and then follows later changes. The listener
     * is kept in auditListener so releaseObj can unregister it.
     */
    private void intControlAudit() {
        setFloatMsgRecycleView(Constant.auditOrclose);
        setBannerControl(Constant.auditOrclose);
        setFullscreen(Constant.auditOrclose);
        setRoomInfo(Constant.auditOrclose);
        setJubao(Constant.auditOrclose);
        setBetControl(Constant.auditOrclose);
        linSerAudit(Constant.auditOrclose);
        ControlAuditUitl.getInstance().addListener(ControlAuditUitl.AUDIT_HOME,
                auditListener = new ControlAuditUitl.ControlStatusChangeListener() {
                    @Override
                    public void onStatusChange(boolean isAudit) {
                        setFloatMsgRecycleView(isAudit);
                        setBannerControl(isAudit);
                        setFullscreen(isAudit);
                        setRoomInfo(isAudit);
                        setJubao(isAudit);
                        setBetControl(isAudit);
                        linSerAudit(isAudit);
                    }
                });
    }

    /**
     * Only hides the panel. When the audit is off, whether it shows is left to showSer and
     * hideSer.
     */
    private void linSerAudit(boolean isAudit) {
        if (isAudit) {
            mLinSer.setVisibility(View.GONE);
        }
    }

    /**
     * Toasts are suppressed while Constant.drawOpen is set, that is, while a side drawer opened
     * from this page is marked open.
     */
    private void liveShowToast(String content) {
        if (Constant.drawOpen) {
            return;
        }
        ToastUtils.show(content);
    }

    private void liveStartPlay(String url) {
        startLoadingAnimation();
        setPlayerConfig(url);
        boolean isRtmp = url.startsWith("rtmp://");
        boolean isFlv = (url.startsWith("http://") || url.startsWith("https://")) && url.contains(".flv");
        boolean isMp4 = url.contains(".mp4");
        // 播放类型：0 rtmp，1 flv，3 其它，4 mp4
        int playType = isRtmp ? 0 : 3;
        if (isFlv) {
            playType = 1;
        }
        if (isMp4) {
            playType = 4;
        }
        if (livePlayer != null) {
            livePlayer.startPlay(url, playType);
        }
    }

    /**
     * Shows the default room's avatar only when the home mode text equals the fixed back label and
     * a default room exists. Otherwise the mode text itself is shown.
     */
    private void loadmode() {
        if (getContext() == null) {
            return;
        }
        if (TextUtils.equals(homeFragment.modeText, "返回") && homeFragment.defaultLiveRoom != null) {//默认页，显示头像
            mImgTX.setVisibility(View.VISIBLE);
            mTvMode.setText("");
            GlideImgManager.loadCircleImage(getContext(), homeFragment.defaultLiveRoom.getAvatar(), mImgTX, R.drawable.ic_default_head);
        } else {
            mImgTX.setVisibility(View.GONE);
            mTvMode.setText(homeFragment.modeText);
        }
    }

    /**
     * Shows a failure toast, dismisses every dialog, and lets HomeFragment move to another room.
     */
    private void nextRoom() {
        liveShowToast("进入直播间失败");
        exitDialog();
        homeFragment.nextRoom();
    }

    /**
     * Setting danMuView to null is why setDanmuSwitch checks it for null.
     */
    private void releaseDanmu() {
        danMuView.release();
        danMuView = null;
    }

    private void releaseObj() {
        // A later main screen's answers must not reach this page.
        ControlAuditUitl.getInstance().removeListener(ControlAuditUitl.AUDIT_HOME, auditListener);
        LiveRoomBannerManger.getInstance().removeListener(bannerListener);
        // Stops the SVGA animations and removes click callbacks, so later events and banner or ad
        // taps reach no handlers on this page.
        if (ivBet != null) {
            ivBet.stopAnimation();
        }
        if (mImgGift != null) {
            mImgGift.stopAnimation();
        }
        if (ivMore != null) {
            ivMore.stopAnimation();
        }

        if (animLove != null) {
            animLove.setCanShowClickListener(null);
            animLove.setOnShowLikeListener(null);
        }
        animLove = null;
        if (banner != null) {
            banner.setOnBannerListener(null);
        }
        banner = null;
        if (liveAdAdapter != null) {
            liveAdAdapter.setOnItemChildClickListener(null);
            liveAdAdapter.setOnItemClickListener(null);
        }
        liveAdAdapter = null;

    }

    /**
     * Besides cancelling the runnables, this clears the cover image and broadcasts coverType 0.
     * The base version below leaves the cover in place.
     */
    private void removeLoadingCallback() {
        removeLoadingCallbackBase();
        mImgFengmian.setImageResource(R.color.transation);
        coverType = 0;
        EventBus.getDefault().post(new FengmianTypeEvent(coverType));
    }

    /**
     * Fields are set to null so startLoadingAnimation creates new runnables. removeCallbacks must
     * run before that, while the references still point at the posted instances.
     */
    private void removeLoadingCallbackBase() {
        flRoot.removeCallbacks(netTimeoutRunnable);
        flRoot.removeCallbacks(nextRoomRunnable);
        flRoot.removeCallbacks(coverRunnable);
        netTimeoutRunnable = null;
        nextRoomRunnable = null;
        coverRunnable = null;
    }

    private void setBannerControl(boolean isAudit) {
        if (isAudit) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like the other audit setters, this hides its view during audit and shows it otherwise.
     * setJubao below works the other way round.
     */
    private void setBetControl(boolean isAudit) {
        if (isAudit) {
            mLinBet.setVisibility(View.GONE);
        } else {
            mLinBet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both comment areas are made visible whatever isAudit is.
     */
    private void setCommentControl(boolean isAudit) {
        flComment.setVisibility(View.VISIBLE);
        linBottom.setVisibility(View.VISIBLE);
    }

    /**
     * hideAllDanMuView(true) hides the danmaku layer and false shows it. The null check covers
     * calls made after releaseDanmu.
     */
    private void setDanmuSwitch() {
        if (danMuView == null) {
            return;
        }
        if (danmuEnabled) {
            danMuView.hideAllDanMuView(false);
        } else {
            danMuView.hideAllDanMuView(true);
        }
    }

    private void setDanmuSwitch(boolean on) {
        danmuEnabled = on;
        setDanmuSwitch();
    }

    /**
     * Danmaku are tied to the bet dialog: showBetDialog turns them on and closing the dialog turns
     * them off.
     */
    private void setDismissListener() {
        if (anchorBetDialog != null) {
            anchorBetDialog.setOnDismissListener(new BaseDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setDanmuSwitch(false);
                }
            });
        }
    }

    /**
     * The height is the shorter screen side times w / h in integer math. For 9 and 16 on a 1080 px
     * side that gives 1080 * 9 / 16 = 607.
     */
    private void setFlPlayLayout(int w, int h) {
        ViewGroup.LayoutParams lp = flPlay.getLayoutParams();
        lp.height = CommonUtil.getMin(getContext()) * w / h;
        flPlay.setLayoutParams(lp);
    }

    private void setFloatMsgRecycleView(boolean isAudit) {
        if (isAudit) {
            mLinFloat.setVisibility(View.GONE);
        } else {
            mLinFloat.setVisibility(View.VISIBLE);
        }
    }

    private void setFullscreen(boolean isAudit) {
        if (isAudit) {
            mLinFullScreen.setVisibility(View.GONE);
        } else {
            mLinFullScreen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown only during audit, the opposite of the other audit-controlled views.
     */
    private void setJubao(boolean isAudit) {
        if (isAudit) {
            mLinJubao.setVisibility(View.VISIBLE);
        } else {
            mLinJubao.setVisibility(View.GONE);
        }
    }

    /**
     * Uses auto-adjusted cache time. flv, rtmp, mp4 and empty URLs get a 1–3 s range, and any
     * other URL gets 3–13 s. The config reaches the player only when both exist.
     */
    private void setPlayerConfig(String url) {
        livePlayConfig.setAutoAdjustCacheTime(true);
        if (!TextUtils.isEmpty(url)) {
            boolean isFlv = (url.startsWith("http://") || url.startsWith("https://")) && url.contains(".flv");
            boolean isRtmp = url.startsWith("rtmp://");
            boolean isMp4 = url.contains(".mp4");
            if (isFlv) {
                livePlayConfig.setMaxAutoAdjustCacheTime(3); //1-3
                livePlayConfig.setMinAutoAdjustCacheTime(1);
            } else {
                if (isRtmp || isMp4) {
                    livePlayConfig.setMaxAutoAdjustCacheTime(3);
                    livePlayConfig.setMinAutoAdjustCacheTime(1);
                } else {
                    livePlayConfig.setMaxAutoAdjustCacheTime(13); //3-13
                    livePlayConfig.setMinAutoAdjustCacheTime(3);
                }
            }
        } else {
            livePlayConfig.setMaxAutoAdjustCacheTime(3);
            livePlayConfig.setMinAutoAdjustCacheTime(1);

        }
        if (livePlayer != null && livePlayConfig != null) {
            livePlayer.setConfig(livePlayConfig);
        }
    }

    /**
     * Shows the active bet icon for prediction rooms (flag 1) and the disabled one otherwise. When
     * prediction is off it also closes an open bet dialog.
     */
    private void setPredict() {
        if (ivBet == null) {
            return;
        }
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

    private void setRoomInfo(boolean isAudit) {
        if (isAudit) {
            mLinRoomContent.setVisibility(View.GONE);
        } else {
            mLinRoomContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the countdown with the current home and away score from liveRoom.
     */
    private void setSerCurrentStage() {
        if (mTvStart == null) {
            return;
        }
        mTvStart.setVisibility(View.GONE);
        mTvTime.setVisibility(View.GONE);
        mTvSecore.setVisibility(View.VISIBLE);
        mTvSecore.setText(liveRoom.getHomeTeamScore() + "  ：" + liveRoom.getAwayTeamScore() + " ");
    }

    /**
     * Needs an attached fragment and series data on the room. Otherwise the team names and icons
     * are left unchanged.
     */
    private void setSeriesData() {
        if (getActivity() == null || getContext() == null) {
            return;
        }
        SeriesData data = liveRoom.getSeriesData();
        if (data == null) {
            return;
        }
        mTvHome.setText(data.getHomeTeamName());
        mTvAway.setText(data.getAwayTeamName());
        GlideImgManager.loadImage(getContext(), data.getHomeTeamIcon(), mImgHome);
        GlideImgManager.loadImage(getContext(), data.getAwayTeamIcon(), mImgAway);
    }

    /**
     * Marks the series as past its start: the on-demand player starts at the series start time,
     * the score is shown, and LiveStartEnd(false) is posted.
     */
    private void setTimeEnd() {//已结束
        serStarted = false;
        if (vodPlayer != null && liveRoom != null) {
            vodPlayer.setStartTime(liveRoom.getStartSerTime());
        }
        setSerCurrentStage();
        EventBus.getDefault().post(new LiveStartEnd(false));
    }

    /**
     * Shows the countdown to the match start in the large and small labels and posts
     * LiveStartEnd(true). vodPlayer and the time views must already exist.
     */
    private void setTimeStart() {//未开始
        serStarted = true;
        vodPlayer.setStartTime(liveRoom.getStartSerTime());
        mTvStart.setVisibility(View.VISIBLE);
        mTvTime.setVisibility(View.VISIBLE);
        mTvSecore.setVisibility(View.GONE);
        mTvStart.setText("距比赛开始");
        mTvTime.setText(CommonUtil.secToTime(liveRoom.getLeftTime()));
        mTvTimeSmall.setText("距比赛开始 " + CommonUtil.secToTimeY(liveRoom.getLeftTime()));
        EventBus.getDefault().post(new LiveStartEnd(true));

    }

    /**
     * Chat counts as open only when the room's IM group id is non-empty and equals
     * ChatRoomManager.currentRoomId. The hint text changes to match, and RoomChangeEvent re-runs
     * this check.
     */
    private void setTvComment() {
        if (tvComment == null) {
            return;
        }
        if (liveRoom != null) {
            if (!TextUtils.isEmpty(liveRoom.getImGroupId())
                    && TextUtils.equals(liveRoom.getImGroupId(), ChatRoomManager.currentRoomId)) {
                tvComment.setText("说点什么...");
            } else {
                tvComment.setText("聊天室未开启");

            }

        }
    }

    /**
     * Called again with new data whenever the banner manager reports a change. The banner loops
     * every 5000 ms from start position 400 with a zero-size indicator. A click logs the promo
     * title and hands the jump fields to CommonUtil.appJump.
     */
    private void setUpBanner(List<BannerItem> bannerItemList) {
        this.banner.addBannerLifecycleObserver(this)
                .setAdapter(new BannerImageAdapter<BannerItem>(bannerItemList) {
                    @Override
                    public void onBindView(BannerImageHolder holder, BannerItem data, int position, int size) {
                        GlideImgManager.loadCornerImage(holder.itemView.getContext(), data.getImgUrl(), holder.imageView,
                                CommonUtil.dp2px(holder.itemView.getContext(), 4), true);
                    }
                })
                .setIndicator(new CircleIndicator(getContext()))
                .setIndicatorWidth(0, 0)
                .setIndicatorHeight(0)
                .isAutoLoop(true)
                .setLoopTime(5000)
                .setStartPosition(400)
                .setUserInputEnabled(true)
                .setIntercept(true)
                .setOnBannerListener(new OnBannerListener<BannerItem>() {
                    @Override
                    public void OnBannerClick(BannerItem data, int position) {
                        if (data == null) {
                            return;
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("PromoName", data.getTitle());
                        MobclickAgent.onEvent(AppManager.getsApplication(), "LiveRoomClickSmallBanner", map);
                        CommonUtil.appJump(getActivity(), data.getJumpType(), data.getTitle(),
                                data.getH5Position(), data.getInnerPosition());
                    }
                })
                .setNestedScrollingEnabled(true);
        this.banner.start();
    }

    /**
     * Two paths: true comes from tapping the bet icon, false from the first resume. Both return
     * early during audit or system defend, and both turn danmaku on before checking whether the
     * page is resumed and no drawer is open. Only the tap path toasts when the room has no
     * prediction, and only the non-tap path checks drawOpen before anything else.
     */
    private void showBetDialog(boolean fromPaySuccess) {
        if (Constant.auditOrclose) {
            Log.e("showBetDialog", "auditOrclose");
            return;
        }
        if (Constant.sysDefendOpen) {
            Log.e("showBetDialog", "sysDefendOpen");
            return;
        }
        if (fromPaySuccess) {
            if (liveRoom.getIsPredictRoom() == 1) {
                if (anchorBetDialog != null && anchorBetDialog.isVisible()){
                    Log.e("showBetDialog", "anchorBetDialog");
                    return;
                }
                setDanmuSwitch(true);
                if (getActivity() == null || !isResumed()) {
                    betDialogShowing = false;
                    Log.e("showBetDialog", "11111anchorBetShowing");
                    return;
                }
                if (Constant.drawOpen) {
                    betDialogShowing = false;
                    Log.e("showBetDialog", "00000anchorBetShowing");
                    return;
                }
                //播放窗底部位置
                int top = CommonUtil.getViewRect(videoView).bottom;
                //屏幕实际高度-播放窗底部位置
                int height = CommonUtil.getRealDisplay(getActivity()).y - top;
                if (!TextUtils.equals("ELE-AL00", Build.MODEL)) {
                    //屏幕高度-顶部播放窗-虚拟导航栏高度
                    height = height - CommonUtil.getNavigationBarHeight(getActivity());
                }
                anchorBetDialog = new AnchorBetDialog(liveRoom, height);
                setDismissListener();
                anchorBetDialog.show(getFragmentManager());
            } else {
                liveShowToast("该直播间暂无预言");
            }
        } else {
            if (Constant.drawOpen) {
                return;
            }
            if (liveRoom.getIsPredictRoom() == 1) {
                if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
                    return;
                }
                setDanmuSwitch(true);
                if (getActivity() == null || !isResumed()) {
                    betDialogShowing = false;
                    return;
                }
                if (Constant.drawOpen) {
                    betDialogShowing = false;
                    return;
                }
                int top = CommonUtil.getViewRect(videoView).bottom;
                int height = CommonUtil.getRealDisplay(getActivity()).y - top;
                if (!TextUtils.equals("ELE-AL00", Build.MODEL)) {
                    height = height - CommonUtil.getNavigationBarHeight(getActivity());
                }
                anchorBetDialog = new AnchorBetDialog(liveRoom, height);
                setDismissListener();
                anchorBetDialog.show(getFragmentManager());
            }
        }
    }

    /**
     * Waits 200 ms and then acts only if the fragment is still resumed, has a fragment manager,
     * and no drawer is marked open.
     */
    private void showJbDialog() {
        if (jbDialog != null && jbDialog.isShowing()) {
            return;
        }
        videoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getFragmentManager() == null || !isResumed()) {
                    return;
                }
                if (Constant.drawOpen) {
                    return;
                }
                new LiveFragment$17(LiveFragment.this).run();
            }
        }, 200);
    }

    /**
     * LottingShowEvent(true) tells other subscribers that the loading animation is visible.
     */
    private void showLoadingAnimation() {
        lottieLoading.setVisibility(View.VISIBLE);
        lottieLoading.startAnimation();
        EventBus.getDefault().post(new LottingShowEvent(true));
    }

    /**
     * During audit the panel stays hidden and no SerShowEvent is posted.
     */
    private void showSer() {
        if (Constant.auditOrclose) {
            mLinSer.setVisibility(View.GONE);
        } else {
            mLinSer.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new SerShowEvent(true));
        }
    }

    /**
     * Removes any pending post before posting again, so only one 3 s cover timeout is pending at a
     * time.
     */
    private void showSerFengmian() {
        if (!isAdded()) {
            return;
        }
        mLinSerInfo.setBackgroundResource(R.color.color_80000000);
        flRoot.removeCallbacks(serCoverRunnable);
        if (serCoverRunnable == null) {
            serCoverRunnable = new SerFengmianRunnable();
        }
        flRoot.postDelayed(serCoverRunnable, 3000);
    }

    private void showSerInfo() {
        showSer();
        mLinSerInfo.setVisibility(View.VISIBLE);
        mLinTime.setVisibility(View.GONE);
    }

    /**
     * Always cancels a pending retry. A new 60 s retry is posted only while switchingToSer is set,
     * that is, after a live error in a live type 2 room.
     */
    private void startLiveRunnable() {
        if (livePlayRunnable != null) {
            videoView.removeCallbacks(livePlayRunnable);
        }
        if (switchingToSer) {
            livePlayRunnable = new LivePlayRunnable();
            videoView.postDelayed(livePlayRunnable, 60 * 1000);
        }
    }

    /**
     * Timeline from the call: the room cover at 3 s (skipped for live type 2 rooms), a
     * slow-network toast at 10 s and a room switch at 15 s. A first frame cancels all three.
     * Clearing first keeps repeated calls from stacking posts.
     */
    private void startLoadingAnimation() {
        if (lottieLoading != null) {
            loading = true;
            showLoadingAnimation();
            removeLoadingCallbackBase();
            if (netTimeoutRunnable == null) {
                netTimeoutRunnable = new NetRunnable();
            }
            if (nextRoomRunnable == null) {
                nextRoomRunnable = new NextRunnable();
            }
            if (liveRoom == null || liveRoom.getCustomerLiveType() != 2) {
                if (coverRunnable == null) {
                    coverRunnable = new FengmianRunnable();
                }
                flRoot.postDelayed(coverRunnable, 3000);
            }
            flRoot.postDelayed(netTimeoutRunnable, 10 * 1000);
            flRoot.postDelayed(nextRoomRunnable, 15 * 1000);
        }
    }

    /**
     * time is in seconds: 90 gives a 90 000 ms countdown ticking every second. When it finishes,
     * startPlay runs again and reads the room's left time afresh.
     */
    private void startTimer(int time) {
        cancelTimer();
        timer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Truncates to whole seconds: 89 600 ms remaining shows as 89.
                int time = (int) (l / 1000);
                String showTime = CommonUtil.secToTime(time);
                EventBus.getDefault().post(new Time(showTime));
                mTvTime.setText(showTime);
                String showTimeSmall = CommonUtil.secToTimeY(time);
                mTvTimeSmall.setText("距比赛开始 " + showTimeSmall);
            }

            @Override
            public void onFinish() {
                startPlay();
            }
        };
        timer.start();
    }

    /**
     * Stops recording before stopping playback. true is passed to stopPlay in both player stop
     * paths in this page.
     */
    private void stopLivePlay() {
        if (livePlayer != null) {
            livePlayer.stopRecord();
            livePlayer.stopPlay(true);
        }
    }

    private void stopLoadingAnimation() {
        if (lottieLoading != null) {
            lottieLoading.setVisibility(View.GONE);
            loading = false;
            removeLoadingCallback();
            EventBus.getDefault().post(new LottingShowEvent(false));
        }
    }

    /**
     * Clears the loading flag and timeouts, but unlike stopLoadingAnimation it leaves the
     * animation view and the cover as they are. The on-demand first frame hides them later.
     */
    private void stopLoadingAnimationVodPlay() {
        if (lottieLoading != null) {
            loading = false;
            removeLoadingCallbackBase();
            EventBus.getDefault().post(new LottingShowEvent(false));
        }
    }

    private void stopVodPlay() {
        if (vodPlayer != null) {
            vodPlayer.stopPlay(true);
        }
    }

    /**
     * Counts above 99 show as "99+": 99 shows "99", 100 shows "99+". Zero hides the badge but
     * keeps its space.
     */
    private void updateMsgState() {
        if (unreadMsgCount > 0) {
            linMsg.setVisibility(View.VISIBLE);
            tvMsgAmount.setText(unreadMsgCount > 99 ? "99+" : String.valueOf(unreadMsgCount));
        } else {
            linMsg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loading timeouts are cancelled before on-demand playback, so a slow video never triggers the
     * room switch.
     */
    private void vodStartPlay(String url) {
        stopLoadingAnimationVodPlay();
        vodPlayer.startPlay(url);
    }

    /**
     * Players and the video view are set to null, so the null-guarded stop methods skip them
     * afterwards.
     */
    public void Txdestroy() {
        if (vodPlayer != null) {
            vodPlayer.stopPlay(true);
            vodPlayer = null;
        }
        if (livePlayer != null) {
            livePlayer.stopPlay(true);
            livePlayer = null;
        }
        if (videoView != null) {
            videoView.onDestroy();
            videoView = null;
        }
        vodPlayConfig = null;
    }

    /**
     * Merges each incoming message against the list's last item. If the last item is type 1 or 2
     * from another user, it is replaced. If it is from the current user, it is kept and the new
     * one is appended, except that a type 1 following the user's own type 1 is dropped. Any other
     * last item gets an append. The unread count adds the whole batch size even when items were
     * merged.
     */
    public synchronized void addLastComment(List<RoomMessage> comment) {
        for (int i = 0; i < comment.size(); i++) {
            RoomMessage message = comment.get(i);
            RoomMessage last = null;
            if (commentList.size() > 0) {
                last = commentList.get(commentList.size() - 1);
            }
            if (last == null) {
                commentList.add(message);
            } else {
                if (last.getType() == 1 || last.getType() == 2) {
                    if (UserManager.getInstance().getUser() != null &&
                            TextUtils.equals(last.getFromUserId(), UserManager.getInstance().getUser().getId())) {
                        if (last.getType() == 1 && message.getType() == 1) {

                        } else {
                            commentList.add(message);
                        }
                    } else {
                        commentList.set(commentList.size() - 1, message);
                    }
                } else {
                    commentList.add(message);
                }
            }
        }
        if (scrolledToBottom) {
            commentAdapter.notifyDataSetChanged();
            commentScrollToLast();
        } else {
            unreadMsgCount += comment.size();
        }
        updateMsgState();

    }

    /**
     * The view is detached from any previous parent first, because a view can have only one
     * parent. It goes in at index 0 so it sits beneath the play area's other children.
     */
    public void addVideoView(FrameLayout view) {
        mFlCOntet = view;
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        flPlay.addView(view, 0);
    }

    public void clearComment() {
        commentList.clear();
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Websocket payloads arrive as generic data and are converted to typed entities by serialising
     * back to JSON. The early returns on null views cover messages that arrive after views are
     * released. Several cases also update liveRoom so later reads, such as setPredict, see the new
     * values.
     */
    public void dealWsMessage(LiveMsg liveMsg) {
        if (liveMsg.getType() == LiveMsg.TYPE_MESSAGE) {
            return;
        } else if (liveMsg.getType() == LiveMsg.TYPE_STATE) {
        } else if (liveMsg.getType() == LiveMsg.TYPE_HEART) {
            if (tvHot == null) {
                return;
            }
            LiveHeart heart = GsonUtil.fromJson(GsonUtil.toJson(liveMsg.getData()), LiveHeart.class);
            liveRoom.setMaxHeat(heart.getMaxHeat());
            liveRoom.setLikeCount(heart.getLikeCount());
            tvHot.setText("" + liveRoom.getMaxHeat());
            tvLike.setText("" + liveRoom.getLikeCount());
        } else if (liveMsg.getType() == LiveMsg.TYPE_LIKE) {
            if (tvLike == null) {
                return;
            }
            LiveLike liveLike = GsonUtil.fromJson(GsonUtil.toJson(liveMsg.getData()), LiveLike.class);
            tvLike.setText(String.valueOf(liveLike.getLikeCount()));
            liveRoom.setLikeCount(liveLike.getLikeCount());
        } else if (liveMsg.getType() == LiveMsg.TYPE_RATIO) {
            if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
                anchorBetDialog.setUpdateRatio(Arrays.asList(GsonUtil.fromJson(GsonUtil.toJson(liveMsg.getData()), LiveBetRatio[].class)));
            }
        } else if (liveMsg.getType() == LiveMsg.TYPE_FINISH) {
            LiveState liveState = GsonUtil.fromJson(GsonUtil.toJson(liveMsg.getData()), LiveState.class);
            // The bet dialog is closed only when the finished room is this one, but HomeFragment
            // is told to remove the room in every case.
            if (liveRoom.getRoomId() == liveState.getRoomId()) {
                if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
                    anchorBetDialog.dismiss();
                }

            }
            homeFragment.removeRoom(liveState.getRoomId());
        } else if (liveMsg.getType() == LiveMsg.TYPE_NEW_BET) {
            if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
                anchorBetDialog.setUpdateState(Arrays.asList(GsonUtil.fromJson(GsonUtil.toJson(liveMsg.getData()), LiveBetState[].class)));
            }
        } else if (liveMsg.getType() == LiveMsg.TYPE_NEW_BET_HINT) {
            BetGroup betGroup = GsonUtil.fromJson(GsonUtil.toJson(liveMsg.getData()), BetGroup.class);
            if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
                anchorBetDialog.addItem(betGroup);
            }
            // A new bet hint turns this room into a prediction room even if it wasn't one. The
            // new-round slide-in is skipped in full screen.
            liveRoom.setIsPredictRoom(1);
            setPredict();
            if (!homeFragment.isFullScreen()) {
                showNewRound(betGroup.getStage());

            }
        } else if (liveMsg.getType() == LiveMsg.TYPE_PREDICT) {
            LivePredict predict = GsonUtil.fromJson(GsonUtil.toJson(liveMsg.getData()), LivePredict.class);
            liveRoom.setIsPredictRoom(predict.getIsPredictRoom());
            if (liveRoom.getIsPredictRoom() != 1) {
                if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
                    anchorBetDialog.dismiss();
                    liveShowToast("预言已关闭");
                }
            }
            setPredict();
            homeFragment.setIsPredictRoom(liveRoom.getRoomId(), predict.getIsPredictRoom());
        } else if (liveMsg.getType() == LiveMsg.TYPE_TOTAL_REWARD) {
            if (homeFragment.isFullScreen()) {
                return;
            }
            showTotalReword(GsonUtil.fromJson(GsonUtil.toJson(liveMsg.getData()), LiveTotalReward.class));
        } else if (liveMsg.getType() == LiveMsg.TYPE_FIRST_REWARD) {
            if (homeFragment.isFullScreen()) {
                return;
            }
            showFirstReword(GsonUtil.fromJson(GsonUtil.toJson(liveMsg.getData()), LiveFirstReward.class));
        } else if (liveMsg.getType() == LiveMsg.TYPE_OTHER_NEW_BET) {
            if (homeFragment.isFullScreen()) {
                return;
            }
            // Messages about this room are ignored. For others, any visible snackbar is replaced,
            // and a tap closes the bet dialog and asks HomeFragment to open the announced room.
            LiveAnchorInfo anchorInfo = GsonUtil.fromJson(GsonUtil.toJson(liveMsg.getData()), LiveAnchorInfo.class);
            if (liveRoom.getRoomId() == anchorInfo.getRoomId()) {
                return;
            }
            if (topSnackBarDialog != null && topSnackBarDialog.isShowing()) {
                topSnackBarDialog.dismiss();
            }
            // Live mode 2 builds the snackbar from the game and team names; other modes build it
            // from the anchor nickname.
            if (anchorInfo.getLiveMode() == 2) {
                String gameName = anchorInfo.getGameName();
                topSnackBarDialog = new TopSnackBarDialog(anchorInfo.getAvatar(), gameName,
                        anchorInfo.getHomeTeam(), anchorInfo.getAwayTeam(), "开启了新的预言");
            } else {
                String nickName = "主播" + anchorInfo.getNickName();
                topSnackBarDialog = new TopSnackBarDialog(anchorInfo.getAvatar(), nickName, "开启了新的预言，前去围观");
            }
            topSnackBarDialog.setOnClickPanelListener(new TopSnackBarDialog.OnClickPanelListener() {
                @Override
                public void onClick() {
                    if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
                        anchorBetDialog.dismiss();
                    }
                    homeFragment.getRoom(anchorInfo.getRoomId());
                }
            });
            topSnackBarDialog.show(getFragmentManager());
        } else if (liveMsg.getType() == LiveMsg.TYPE_OTHER_FIRST_REWARD) {
            if (homeFragment.isFullScreen()) {
                return;
            }
            LiveFirstReward reword = GsonUtil.fromJson(GsonUtil.toJson(liveMsg.getData()), LiveFirstReward.class);
            if (liveRoom.getRoomId() == reword.getRoomId()) {
                return;
            }
            if (topSnackBarDialog != null && topSnackBarDialog.isShowing()) {
                topSnackBarDialog.dismiss();
            }
            // The coin count is truncated to int for display.
            topSnackBarDialog = new TopSnackBarDialog(reword.getAvatar(), reword.getNickname(),
                    "刚刚赢了" + (int) reword.getCoinCount() + "金币，前去围观");
            topSnackBarDialog.setOnClickPanelListener(new TopSnackBarDialog.OnClickPanelListener() {
                @Override
                public void onClick() {
                    if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
                        anchorBetDialog.dismiss();
                    }
                    homeFragment.getRoom(reword.getRoomId());
                }
            });
            topSnackBarDialog.show(getFragmentManager());
        } else if (liveMsg.getType() == LiveMsg.TYPE_ROOM_TITLE) {
            if (tvRoomName == null) {
                return;
            }
            RoomTitle roomTitle = GsonUtil.fromJson(GsonUtil.toJson(liveMsg.getData()), RoomTitle.class);
            liveRoom.setRoomTitle(roomTitle.getRoomTitle());
            // The URL is read before the virtual stream URLs change, and playback restarts only if
            // getPlayUrl returns something different afterwards.
            String url = liveRoom.getPlayUrl();
            liveRoom.setVirtualStreamUrl1(roomTitle.getVirtualStreamUrl1());
            liveRoom.setVirtualStreamUrl2(roomTitle.getVirtualStreamUrl2());
            liveRoom.setVirtualStreamUrl3(roomTitle.getVirtualStreamUrl3());
            if (!TextUtils.equals(url, liveRoom.getPlayUrl())) {
                startPlay();
            }
            if (TextUtils.isEmpty(liveRoom.getRoomTitle())) {
                tvRoomName.setVisibility(View.GONE);
            } else {
                tvRoomName.setText(liveRoom.getRoomTitle());
                tvRoomName.setVisibility(View.VISIBLE);
            }
        } else if (liveMsg.getType() == LiveMsg.TYPE_ROOM_GIFT) {
            if (giftManager == null) {
                return;
            }
            GiftInfo giftInfo = GsonUtil.fromJson(GsonUtil.toJson(liveMsg.getData()), GiftInfo.class);
            // Gifts with consecutive status 2 are not shown. All others are shown with count 1.
            if (giftInfo.getConsecutiveStatus() == 2) {
                return;
            }
            GiftMsg giftMsg = new GiftMsg(giftInfo.getAvatar(), giftInfo.getNickname(), giftInfo.getGiftName(),
                    giftInfo.getNum(), 1, giftInfo.getGiftId(), giftInfo.getUserId());
            giftManager.showSendGift(giftMsg);
        } else if (liveMsg.getType() == LiveMsg.TYPE_COIN_CHANGE) {
            CoinItem item = GsonUtil.fromJson(GsonUtil.toJson(liveMsg.getData()), CoinItem.class);
            if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
                anchorBetDialog.setUpdateCoin(item);
            }
        } else if (liveMsg.getType() == LiveMsg.TYPE_SER_INFO) {
            GameNum gameNum = GsonUtil.fromJson(GsonUtil.toJson(liveMsg.getData()), GameNum.class);
            // The score is always stored. The label updates only for live type 2 rooms whose
            // countdown has ended, and an open bet dialog refreshes its team score.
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
     * dismissAllowingStateLoss lets this run after the state has been saved, as it does from
     * onDestroy. Each field is set to null so the next use builds a new dialog.
     */
    public void exitDialog() {
        if (anchorBetDialog != null) {
            anchorBetDialog.dismissAllowingStateLoss();
        }
        anchorBetDialog = null;
        if (jbDialog != null) {
            jbDialog.dismissAllowingStateLoss();
        }
        jbDialog = null;
        if (roomGiftDialog != null) {
            roomGiftDialog.dismissAllowingStateLoss();
        }
        roomGiftDialog = null;
        if (inputDialog != null) {
            inputDialog.dismissAllowingStateLoss();
        }
        inputDialog = null;
        if (topSnackBarDialog != null && topSnackBarDialog.isShowing()) {
            topSnackBarDialog.dismissAllowingStateLoss();
        }
        topSnackBarDialog = null;
    }

    /**
     * Runs on every resume. A room the server reports as over is removed from HomeFragment's list,
     * and request errors are ignored. The call is bound to this fragment's lifecycle.
     */
    public void getRoomStatus() {
        if (liveRoom == null) {
            return;
        }
        LiveRepository.getInstance().getRoom(liveRoom.getRoomId()).compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<LiveRoom>() {
                    @Override
                    public void onSuccess(LiveRoom result) {
                        LogUtil.json(GsonUtil.toJson(result));
                        if (result.getLiveStatus() == Constant.TYPE_LIVE_ROOM_STATUS_OVER) {
                            homeFragment.removeRoom(result.getRoomId());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_live;
    }

    /**
     * INVISIBLE rather than GONE keeps the layout in place while the page is paused or the input
     * dialog is up.
     */
    public void hideView() {
        linAnchorInfo.setVisibility(View.INVISIBLE);
        linRoomInfo.setVisibility(View.INVISIBLE);
        ivMenu.setVisibility(View.INVISIBLE);
        flComment.setVisibility(View.INVISIBLE);
        linBottom.setVisibility(View.INVISIBLE);
        rvAd.setVisibility(View.INVISIBLE);
        flBet.setVisibility(View.INVISIBLE);
        ivFullscreen.setVisibility(View.INVISIBLE);
        mLinAd.setVisibility(View.INVISIBLE);
        mLinMode.setVisibility(View.INVISIBLE);
    }

    /**
     * The running animator is kept in linAnchorInfo's tag, and a new call ends it first, which
     * runs its end handler. At the end, visibility depends on whether the input dialog is showing,
     * and alpha goes back to 1 so only visibility decides what is seen.
     */
    public void hintAnimation(int time, float... values) {
        ValueAnimator oldAnimator = (ValueAnimator) linAnchorInfo.getTag(R.id.id_animation);
        if (oldAnimator != null) {
            oldAnimator.end();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                linAnchorInfo.setAlpha(value);
                linRoomInfo.setAlpha(value);
                ivMenu.setAlpha(value);
                mLinAd.setAlpha(value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (inputDialog != null && inputDialog.isShowing()) {
                    linAnchorInfo.setVisibility(View.INVISIBLE);
                    linRoomInfo.setVisibility(View.INVISIBLE);
                    ivMenu.setVisibility(View.INVISIBLE);
                    mLinAd.setVisibility(View.INVISIBLE);
                } else {
                    linAnchorInfo.setVisibility(View.VISIBLE);
                    linRoomInfo.setVisibility(View.VISIBLE);
                    ivMenu.setVisibility(View.VISIBLE);
                    mLinAd.setVisibility(View.VISIBLE);

                }
                linAnchorInfo.setAlpha(1);
                linRoomInfo.setAlpha(1);
                ivMenu.setAlpha(1);
                mLinAd.setAlpha(1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(time);
        linAnchorInfo.setTag(R.id.id_animation, animator);
        animator.start();
    }

    /**
     * Copies the home screen's float messages into the local list. The adapter and its listeners
     * are created on the first call only, and later calls just refresh it.
     */
    public void initFloatAd() {
        if (getContext() == null) {
            return;
        }
        floatMsgs.clear();
        floatMsgs.addAll(homeFragment.getFloatMsgArr());
        if (liveAdAdapter == null) {
            rvAd.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            rvAd.addItemDecoration(new VerticalDecoration(getContext(), R.drawable.bg_decoration_10));
            liveAdAdapter = new LiveAdAdapter(floatMsgs);
            liveAdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    FloatMsgManger.onClickMsg(getActivity(), floatMsgs.get(position));
                    Map<String, String> map = new HashMap<>();
                    map.put("PromoName", floatMsgs.get(position).getTitle());
                    MobclickAgent.onEvent(AppManager.getsApplication(), "LiveRoomClickSmallAD", map);
                }
            });
            liveAdAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Removes the same position from the local list and the home list, so both
                    // lists must hold the same messages in the same order. The comment margin is
                    // then recomputed for the shorter ad column.
                    FloatMsgManger.getInstance().setDeleteTime(floatMsgs.get(position).getId());
                    floatMsgs.remove(position);
                    homeFragment.getFloatMsgArr().remove(position);
                    liveAdAdapter.notifyDataSetChanged();
                    setCommentRightMargin();
                }
            });
            rvAd.setAdapter(liveAdAdapter);
        } else {
            liveAdAdapter.notifyDataSetChanged();
        }
        setCommentRightMargin();
    }

    public void initFromHome() {
        initFloatAd();
        initLiveRoomAd();
    }

    /**
     * setListener is used instead of an add, and releaseObj removes this listener when the page is
     * destroyed.
     */
    public void initLiveRoomAd() {
        setUpBanner(LiveRoomBannerManger.getInstance().getData());
        LiveRoomBannerManger.getInstance().setListener(bannerListener = new LiveRoomBannerManger.BannerChangeListener() {
            @Override
            public void onBannerChanged(List<BannerItem> data) {
                setUpBanner(data);
            }
        });
    }

    /**
     * Order matters: homeFragment must be set before initComment and initLike use it, and the
     * players exist before any playback call. Views start hidden until onResume shows them.
     */
    @Override
    public void initViewAndData() {
        hideView();
        liveRoom = (LiveRoom) getArguments().getSerializable("liveRoom");
        homeFragment = (HomeFragment) getParentFragment();
        initTx();
        Log.e("onPlayEvent", "url is " + liveRoom.getPlayUrl());
        initLiveRoom();
        initComment();
        initDanmu();
        initLike();
        intControlAudit();
        setTvComment();
        enterTime = System.currentTimeMillis();
        ShowSVGAUtil.showSVGAnimation(this, mImgGift, 10, 8);
        ShowSVGAUtil.showSVGAnimation(this, ivBet, 1, 8);
        ShowSVGAUtil.showSVGAnimation(this, ivMore, 5, 8);
    }

    /**
     * Reports the stay time in whole seconds: entering 125 400 ms earlier gives "125". It then
     * dismisses dialogs, destroys the players, cancels the countdown and releases danmaku and
     * listeners.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Map<String, String> map = new HashMap<>();
        map.put("GameType", liveRoom.getGameName());
        map.put("AnchorName", liveRoom.getNickname());
        map.put("LiveType", liveRoom.getCustomerLiveType() + "");
        map.put("StayTime", (int) ((System.currentTimeMillis() - enterTime) / 1000) + "");
        MobclickAgent.onEvent(AppManager.getsApplication(), "LiveRoomEnter", map);
        exitDialog();
        Txdestroy();
        cancelTimer();
        releaseDanmu();
        releaseObj();

    }

    /**
     * Reconnecting is skipped for pages that aren't in the foreground.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(NetEvent netEvent) {
        if (pageActive) {
            startPlay();
            LiveWsManager.getInstance().connect();
        }
    }

    /**
     * Stops both players and clears loading timeouts, so a paused page can't switch rooms or
     * toast.
     */
    @Override
    public void onPause() {
        super.onPause();
        pageActive = false;
        hideView();
        giftManager.clearAll();
        removeLoadingCallback();
        stopTXPlay();
    }

    public void onPlayStop() {
        stopLoadingAnimation();
    }

    /**
     * Each resume checks room status, registers this page as HomeFragment's current one, and
     * restarts playback. The delayed bet dialog and HotDialog run only once. The guide runs while
     * the "roomGuide" preference is true.
     */
    @Override
    public void onResume() {
        super.onResume();
        getRoomStatus();
        if (firstResume) {
            if (videoView != null) {
                firstResume = false;
                videoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showBetDialog(false);
                    }
                }, 200);
                HotDialog.start(getFragmentManager());
            }
        }
        // The room guide runs on the first room shown (it clears "roomGuide" itself).
        if (SPUtil.getInstance().getBoolean("roomGuide", true)) {
            GuideActivity.start(getContext(), 0);
        }
        homeFragment.setCurrentFragment(LiveFragment.this);
        pageActive = true;
        showLoadingAnimation();
        startPlay();
        showView();
        updateNotice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomChangeEvent(RoomChangeEvent event) {
        setTvComment();
    }

    /**
     * Drawer and menu clicks set Constant.drawOpen, which then suppresses toasts and the bet
     * dialog. Login-gated actions send logged-out users to LoginActivity after a toast.
     */
    @OnClick({R.id.iv_bet, R.id.iv_menu, R.id.lin_more, R.id.iv_fullscreen, R.id.tv_comment, R.id.lin_msg,
            R.id.mImgGift, R.id.iv_avatar, R.id.mLinMode, R.id.mLinJubao, R.id.lin_game_info, R.id.iv_bet_disable})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                MobclickAgent.onEvent(AppManager.getsApplication(), "LiveRoomClickAvatar");
                break;
            case R.id.iv_bet:
                showBetDialog(true);
                break;
            case R.id.iv_bet_disable:
                if (!UserManager.getInstance().isLogin()) {
                    liveShowToast("登录即可预言");
                    LoginActivity.start(getActivity());
                    return;
                }
                liveShowToast("该直播间暂无预言");
                break;
            case R.id.lin_game_info:
                if (betDialogShowing) {
                    return;
                }
                Constant.drawOpen = true;
                MobclickAgent.onEvent(AppManager.getsApplication(), "MoreLiveEnter");
                //打开左侧滑，传入position和title
                EventBus.getDefault().post(new DrawerEvent(true, Gravity.START));
                // Falls back to the last drawer tab when the game name matches no title. With six
                // titles and no match, index 5 is sent.
                int index = MoreFragment.navTitle.length - 1;
                for (int i = 0; i < MoreFragment.navTitle.length; i++) {
                    if (TextUtils.equals(liveRoom.getGameName(), MoreFragment.navTitle[i])) {
                        index = i;
                        break;
                    }
                }
                EventBus.getDefault().post(new MorePositionEvent(index, liveRoom.getGameName(), true));
                break;
            case R.id.lin_more:
                if (betDialogShowing) {
                    return;
                }
                Constant.drawOpen = true;
                MobclickAgent.onEvent(AppManager.getsApplication(), "MoreLiveEnter");
                //打开左侧滑
                EventBus.getDefault().post(new DrawerEvent(true, Gravity.START));
                break;
            case R.id.iv_menu:
                if (betDialogShowing) {
                    return;
                }
                // drawOpen is set before the login check, so it is set even when the user is sent
                // to log in.
                Constant.drawOpen = true;
                if (!UserManager.getInstance().isLogin()) {
                    ToastUtils.show("登录进入个人中心");
                    LoginActivity.start(getActivity());
                    return;
                }
                MobclickAgent.onEvent(AppManager.getsApplication(), "UserCenterPageEnter");
                //打开右侧滑
                if (SPUtil.getInstance().getBoolean("loginGuide", true)) {
                    //需要显示引导页
                    GuideActivity.start(getContext(), 3, 1);
                    //显示之后修改SP为false
                    SPUtil.getInstance().setBoolean("loginGuide", false);
                }
                // Opening the menu clears the notice dot for good through the "userNotice"
                // preference.
                SPUtil.getInstance().setBoolean("userNotice", false);
                updateNotice();
                EventBus.getDefault().post(new DrawerEvent(true, Gravity.END));
                break;
            case R.id.iv_fullscreen:
                MobclickAgent.onEvent(AppManager.getsApplication(), "LiveRoomClickFullScreen");
                //全屏
                homeFragment.changeLand();
                break;
            case R.id.tv_comment:
                if (!UserManager.getInstance().isLogin()) {
                    liveShowToast("登录即可聊天");
                    LoginActivity.start(getActivity());
                    return;
                }
                // A comment tap needs a login, a free rate limit and an open chat room matching
                // the current IM group before the input dialog shows. Gift animations are
                // cancelled first.
                if (!sendTimeLimit()) {
                    liveShowToast("您的发言过于频繁");
                    return;
                }
                initInputDialog();
                if (inputDialog != null && inputDialog.isShowing()) {
                    return;
                }
                if (!TextUtils.isEmpty(liveRoom.getImGroupId())
                        && TextUtils.equals(liveRoom.getImGroupId(), ChatRoomManager.currentRoomId)) {
                    giftManager.cancel();
                    inputDialog.show(getFragmentManager());
                } else {
                    liveShowToast("聊天室不存在");
                }
                break;
            case R.id.lin_msg:
                //消息
                scrolledToBottom = true;
                commentScrollToLast();
                unreadMsgCount = 0;
                updateMsgState();
                break;
            case R.id.mImgGift:
                //赠送礼物
                if (!UserManager.getInstance().isLogin()) {
                    liveShowToast("登录即可赠送礼物");
                    LoginActivity.start(getActivity());
                    return;
                }
                // A second gift dialog is not opened while one is added and showing.
                if (roomGiftDialog != null && roomGiftDialog.isAdded() && roomGiftDialog.isShowing()) {
                    return;
                }
                roomGiftDialog = new RoomGiftDialog(liveRoom);
                roomGiftDialog.show(getFragmentManager());
                break;
            case R.id.mLinJubao:
                showJbDialog();
                break;
            case R.id.mLinMode:
                homeFragment.setDefaultType();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onjoinChatEvent(JoinChatEvent joinChatEvent) {
        homeFragment.enterChatRoom(liveRoom);
    }

    public void sendDanmu(String content, boolean isSelf) {
        if (danmuStyleManager != null) {
            danmuStyleManager.sendNormal(content, isSelf, true);
        }
    }

    /**
     * Blocks sending when the five stored sends span under 5000 ms and the fifth was under 3000 ms
     * ago. Example: stored times 0, 1000, 2000, 3000, 4000 and now 6000 span 4000 with a 2000 ms
     * gap, so it returns false. At 7500 the gap is 3500, so it returns true.
     */
    public boolean sendTimeLimit() {
        long currentTime = System.currentTimeMillis();
        if (praiseTimes.size() == 5 && ((praiseTimes.get(4) - praiseTimes.get(0)) < 5000 && (currentTime - praiseTimes.get(4) < 3000))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Posted so rvAd has been measured. With ads the right margin is the ad width plus twice 15
     * dp, otherwise 15 dp. At density 3 a 300 px ad column gives 300 + 90 = 390 px.
     */
    public void setCommentRightMargin() {
        rvAd.post(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) flComment.getLayoutParams();
                if (liveAdAdapter.getItemCount() > 0) {
                    lp.rightMargin = rvAd.getMeasuredWidth() + CommonUtil.dp2px(getContext(), 15) * 2;
                } else {
                    lp.rightMargin = CommonUtil.dp2px(getContext(), 15);
                }
                flComment.setLayoutParams(lp);
            }
        });
    }

    public void setMode() {
        if (homeFragment.isNotMainMode()) {
            mLinMode.setVisibility(View.VISIBLE);
            loadmode();
        } else {
            mLinMode.setVisibility(View.INVISIBLE);
        }
    }

    public void setModeText() {
        loadmode();
    }

    /**
     * 2004 falls through to the first-frame handling of 2003, which hides loading and cancels the
     * timeouts. 2007 shows loading again. 2012 decodes message bytes as UTF-8 for the log. 2006
     * and -2301 post PlayErroEvent: a live type 2 room falls back to series video with a retry,
     * and any other room stops and moves on. Any negative event is logged with the time since
     * playback started.
     */
    public void setPlayListener() {
        livePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int EvtID, Bundle bundle) {
                Log.e("onPlayEvent", "EVT_DESCRIPTION: " + EvtID + ", " + bundle.getString("EVT_MSG"));
                switch (EvtID) {
                    case 2004:
                        long curTS2 = System.currentTimeMillis();
                        Log.e("onPlayEvent", "PLAY_EVT_PLAY_BEGIN" + (curTS2 - mStartPlayTS));
                        // 继续按收到首帧处理
                    case 2003:
                        if (switchingToSer) {
                            liveShowToast("正在切换为赛事直播");
                        }
                        switchingToSer = false;
                        stopLoadingAnimation();
                        Log.e("onPlayEvent", " PLAY_EVT_RCV_FIRST_I_FRAME ");
                        break;
                    case 2007:
                        showLoadingAnimation();
                        Log.e("onPlayEvent", " PLAY_EVT_PLAY_LOADING ");
                        break;
                    case 2012:
                        String msg = "";
                        byte[] byteArray = bundle.getByteArray("EVT_GET_MSG");
                        if (byteArray != null && byteArray.length > 0) {
                            try {
                                msg = new String(byteArray, StandardCharsets.UTF_8);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Log.e("onPlayEvent", " PLAY_EVT_GET_MESSAGE " + msg);
                        break;
                    case 2006:
                    case -2301:
                        EventBus.getDefault().post(new PlayErroEvent());
                        // Setting liveErro and switchingToSer before startPlay sends it down the
                        // series video path, which also schedules the 60 s live retry.
                        if (liveRoom.getCustomerLiveType() == 2) {
                            liveErro = true;
                            stopTXPlay();
                            switchingToSer = true;
                            startPlay();
                            Log.e("onPlayEvent", " live getCustomerLiveType() == 2 ");
                        } else {
                            Log.e("onPlayEvent", " stopTXPlay !=2");
                            stopTXPlay();
                            nextRoom();
                        }
                        break;
                }
                if (EvtID < 0) {
                    long curTS2 = System.currentTimeMillis();
                    Log.e("onPlayEvent", (curTS2 - mStartPlayTS) + " error " + bundle.getString("EVT_MSG"));
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });
    }

    /**
     * Moves the shared video container into this page and then refreshes the room counters.
     */
    public void setUpLiveScreen(FrameLayout frameLayout, LiveRoom room) {
        addVideoView(frameLayout);
        updateLiveRoom(room);
    }

    /**
     * While the countdown is running, each event checks the playback position against the series
     * time ranges. With ranges 0–120 and 300–420, position 310 shows the series panel and 200
     * hides it. No ranges leave the panel unchanged.
     */
    public void setVodPlayListener() {
        vodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int EvtID, Bundle bundle) {
                Log.e("onPlayEvent", "EVT_DESCRIPTION: " + EvtID + ", " + bundle.getString("EVT_MSG"));
                if (player != null && liveRoom.getLeftTime() > 0) {
                    float currentPosition = player.getCurrentPlaybackTime();
                    SeriesData seriesData = liveRoom.getSeriesData();
                    if (seriesData != null && seriesData.getSeriesVideoTime() != null && seriesData.getSeriesVideoTime().size() > 0) {
                        boolean isSer = false;
                        List<StartEnd> startEnds = seriesData.getSeriesVideoTime();
                        for (int i = 0; i < startEnds.size(); i++) {
                            StartEnd startEnd = startEnds.get(i);
                            if (currentPosition >= startEnd.getStart() && currentPosition <= startEnd.getEnd()) {
                                isSer = true;
                                break;
                            }
                        }
                        if (isSer) {
                            showSerInfo();
                        } else {
                            hideSer();
                        }
                    }
                }
                switch (EvtID) {
                    case 2004:
                        long curTS2 = System.currentTimeMillis();
                        Log.e("onPlayEvent", "PLAY_EVT_PLAY_BEGIN" + (curTS2 - mStartPlayTS));
                        // 继续按收到首帧处理
                    case 2003:
                        stopLoadingAnimation();
                        Log.e("onPlayEvent", " PLAY_EVT_RCV_FIRST_I_FRAME ");
                        break;
                    case 2007:
                        showLoadingAnimation();
                        Log.e("onPlayEvent", " PLAY_EVT_PLAY_LOADING ");
                        break;
                    case 2012:
                        String msg = "";
                        byte[] byteArray = bundle.getByteArray("EVT_GET_MSG");
                        if (byteArray != null && byteArray.length > 0) {
                            try {
                                msg = new String(byteArray, StandardCharsets.UTF_8);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Log.e("onPlayEvent", " PLAY_EVT_GET_MESSAGE " + msg);
                        break;
                    // Errors only matter for live type 2 rooms. During the countdown the same
                    // video restarts. After it, liveErro is cleared so startPlay tries the live
                    // stream again.
                    case 2006:
                    case -2301:
                        if (liveRoom.getCustomerLiveType() == 2) {
                            if (liveRoom.getLeftTime() > 0) {
                                Log.e("onPlayEvent", " getLeftTime ");
                                startPlay();
                                fristStart = true;
                            } else {
                                liveErro = false;
                                Log.e("onPlayEvent", " startPlay ");
                                stopTXPlay();
                                startPlay();
                            }
                        }
                        break;
                }
                if (EvtID < 0) {
                    long curTS2 = System.currentTimeMillis();
                    Log.e("onPlayEvent", (curTS2 - mStartPlayTS) + " error " + bundle.getString("EVT_MSG"));
                }

            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle bundle) {
            }
        });
    }

    /**
     * Reward animations are skipped without a gift manager or while the input dialog is up.
     */
    public void showFirstReword(LiveFirstReward reward) {
        if (giftManager == null) {
            return;
        }
        if (inputDialog != null && inputDialog.isShowing()) {
            return;
        }
        GiftMsg giftMsg = new GiftMsg(reward.getAvatar(), reward.getNickname(), reward.getStage(), (int) reward.getCoinCount());
        giftManager.showGift(giftMsg);
    }

    /**
     * Slides the label in from the right edge over 600 ms, holds 3000 ms, then slides it out left
     * over 400 ms. Round 100 in a live type 2 room gets the whole-match text. The exit distance
     * uses the label's width when the call is made.
     */
    public void showNewRound(int round) {
        if (tvNewround == null) {
            return;
        }

        int width = CommonUtil.getScreenW(getContext());
        if (liveRoom.getCustomerLiveType() == 2 && round == 100) {
            tvNewround.setText("全场 预言开始");
        } else {
            tvNewround.setText("第" + round + "局 预言开始");
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorIn = ObjectAnimator.ofFloat(tvNewround, "translationX", width, 0);
        animatorIn.setDuration(600);
        animatorIn.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator animatorOut = ObjectAnimator.ofFloat(tvNewround, "translationX", 0, -tvNewround.getWidth());
        animatorOut.setStartDelay(3000);
        animatorOut.setDuration(400);
        animatorOut.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(animatorIn).before(animatorOut);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tvNewround.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                tvNewround.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }

    public void showTotalReword(LiveTotalReward reward) {
        if (giftManager == null) {
            return;
        }
        if (inputDialog != null && inputDialog.isShowing()) {
            return;
        }
        GiftMsg giftMsg = new GiftMsg(reward.getAvatar(), String.valueOf(reward.getNumberPeople()), reward.getStage(), (int) reward.getCoinCount(), reward.getNumberPeople());
        giftManager.showGift(giftMsg);
    }

    /**
     * Restores the overlays that hideView hid and shows the mode switch only outside main mode.
     */
    public void showView() {
        linAnchorInfo.setVisibility(View.VISIBLE);
        linRoomInfo.setVisibility(View.VISIBLE);
        ivMenu.setVisibility(View.VISIBLE);
        setCommentControl(Constant.auditOrclose);
        rvAd.setVisibility(View.VISIBLE);
        flBet.setVisibility(View.VISIBLE);
        ivFullscreen.setVisibility(View.VISIBLE);
        mLinAd.setVisibility(View.VISIBLE);
        if (homeFragment.isNotMainMode()) {
            mLinMode.setVisibility(View.VISIBLE);
            loadmode();
        } else {
            mLinMode.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Decision tree. An empty URL plays the series video for live type 2 rooms and moves to the
     * next room after 500 ms otherwise. A non-empty URL with time left plays that URL on demand
     * under a countdown. A live type 2 room at zero left time plays live unless liveErro is set,
     * and other rooms play live. Example: live type 2, URL set, 120 s left shows the countdown,
     * runs a 120 s timer and plays the URL on demand; when the timer ends, this runs again.
     */
    public void startPlay() {
        String url = liveRoom.getPlayUrl();
        if (liveRoom.getCustomerLiveType() == 2) {//下一场未开始 系列赛
            if (liveRoom.getLeftTime() > 0) {
                setTimeStart();
                startTimer(liveRoom.getLeftTime());
                setSeriesData();
            }
            hideSer();
        } else {
            hideSer();
        }
        // Runs before any new playback, so earlier timeouts and the cover never carry over.
        removeLoadingCallback();
        if (TextUtils.isEmpty(url)) {
            if (liveRoom.getCustomerLiveType() == 2) {
                setTimeEnd();
                setSeriesData();
                String serPlayUrl = liveRoom.getSerPlayUrl();
                stopLivePlay();
                vodStartPlay(serPlayUrl);

            } else {
                mLinSer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nextRoom();
                    }
                }, 500);
            }
        } else {
            if (liveRoom.getLeftTime() > 0) {//下一场未开始
                stopLivePlay();
                vodStartPlay(url);
            } else {
                if (liveRoom.getCustomerLiveType() == 2) {//正在播放 系列赛
                    setSeriesData();
                    setTimeEnd();
                    if (liveErro) {//连接错误
                        Log.e("liveStartPlay", "vodStartPlay");
                        startLiveRunnable();
                        String serPlayUrl = liveRoom.getSerPlayUrl();
                        stopLivePlay();
                        vodStartPlay(serPlayUrl);
                    } else {
                        Log.e("liveStartPlay", "liveStartPlay");
                        stopVodPlay();
                        EventBus.getDefault().post(new SerSmallEven(false));
                        liveStartPlay(url);

                    }
                } else {//正在播放的普通直播间
                    hideSer();
                    stopVodPlay();
                    liveStartPlay(url);
                }

            }
            // The start time is recorded only when a URL exists. It feeds the elapsed times the
            // listeners log.
            mStartPlayTS = System.currentTimeMillis();
        }
    }

    /**
     * Stopping through onPlayStop also hides loading and clears the cover and timeouts.
     */
    public void stopTXPlay() {
        stopVodPlay();
        stopLivePlay();
        onPlayStop();
    }

    /**
     * A null room is ignored. Otherwise only the counters and unread badge are refreshed, and the
     * comment list jumps to its end.
     */
    public void updateLiveRoom(LiveRoom room) {
        if (room == null) {
            return;
        }
        this.liveRoom = room;
        tvHot.setText(String.valueOf(room.getMaxHeat()));
        tvLike.setText(String.valueOf(room.getLikeCount()));
        unreadMsgCount = 0;
        updateMsgState();
        commentScrollToLast();

    }

    /**
     * The dot shows for logged-out users and for logged-in users until the menu has been opened
     * once.
     */
    public void updateNotice() {
        if (UserManager.getInstance().isLogin()) {
            if (SPUtil.getInstance().getBoolean("userNotice", true)) {
                ivMenu.setImageResource(R.drawable.ic_menu_dot);
            } else {
                ivMenu.setImageResource(R.drawable.ic_menu);
            }

        } else {
            ivMenu.setImageResource(R.drawable.ic_menu_dot);
        }
    }

    /**
     * Fires 3 s into loading. coverType 1 is broadcast even when the page isn't visible, but the
     * picture loads only when it is.
     */
    class FengmianRunnable implements Runnable {

        @Override
        public void run() {
            coverType = 1;
            EventBus.getDefault().post(new FengmianTypeEvent(coverType));
            if (!isVisible()) {
                return;
            }
            GlideImgManager.loadImage(LiveFragment.this, liveRoom.getRoomPic(), mImgFengmian, R.color.transparent);
        }
    }

    /**
     * Returns to live playback only if the room is still live type 2 with its countdown over.
     */
    class LivePlayRunnable implements Runnable {

        @Override
        public void run() {
            if (liveRoom.getLeftTime() <= 0 && liveRoom.getCustomerLiveType() == 2) {
                liveErro = false;
                startPlay();
            }
        }
    }

    class NetRunnable implements Runnable {

        @Override
        public void run() {
            if (!isVisible()) {
                return;
            }
            liveShowToast("网络不给力");
        }
    }

    /**
     * Live type 2 rooms are excluded, because they fall back to series video instead of switching
     * rooms.
     */
    class NextRunnable implements Runnable {

        @Override
        public void run() {
            if (!isVisible()) {
                return;
            }
            if (liveRoom.getCustomerLiveType() != 2) {
                nextRoom();
            }
        }
    }

    /**
     * Hides the cover and the dim background after 3 s. The series panel is hidden only once the
     * countdown is over. coverType is reset to 0 even when the page isn't visible.
     */
    class SerFengmianRunnable implements Runnable {

        @Override
        public void run() {
            if (isVisible()) {
                mImgFengmian.setVisibility(View.GONE);
                mLinSerInfo.setBackgroundResource(R.color.transation);
                if (liveRoom.getLeftTime() <= 0) {
                    hideSer();
                }
            }
            serCoverShown = true;
            coverType = 0;
            EventBus.getDefault().post(new FengmianTypeEvent(coverType));

        }
    }
}
