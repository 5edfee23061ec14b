/*
 * Shows a short banner at the top of the screen with an avatar, a title, text, and an optional
 * home-versus-away row. It closes itself after SHOW_TIME or when the panel is tapped.
 * initViewAndData sets up the window (top gravity, no dim, touches passed to the screen below),
 * fills the views and starts the timer on the root view. onDestroyView cancels the timer. A tap
 * dismisses the banner and then calls the optional panel listener.
 */
package com.pridatra.app.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.tools.glide.GlideImgManager;

/**
 * 顶部横幅（其他直播间开启新预言 / 有用户赢得金币），几秒后自动消失，点击横幅回调后关闭。
 * 五个参数的构造用于赛事房间，额外显示主队 VS 客队。
 */
public class TopSnackBarDialog extends BaseDialog {

    /**
     * Display time in milliseconds: the banner closes 4 seconds after initViewAndData runs.
     */
    private static final long SHOW_TIME = 4000;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lin_team)
    LinearLayout linTeam;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_away)
    TextView tvAway;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private final String avatar;
    private final String title;
    private final String homeTeam;
    private final String awayTeam;
    private final String content;
    private OnClickPanelListener onClickPanelListener;

    /**
     * The isAdded check covers a timer that fires after the banner has already closed. The
     * state-loss variant lets the dismiss go through even after the host has saved its state.
     */
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
        }
    };

    /**
     * Banner without a team row: both team names are null, so linTeam is hidden.
     */
    public TopSnackBarDialog(String avatar, String title, String content) {
        this(avatar, title, null, null, content);
    }

    public TopSnackBarDialog(String avatar, String title, String homeTeam, String awayTeam, String content) {
        this.avatar = avatar;
        this.title = title;
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
        this.content = content;
    }

    public void setOnClickPanelListener(OnClickPanelListener onClickPanelListener) {
        this.onClickPanelListener = onClickPanelListener;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_top_snackbar;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @Override
    public void initViewAndData() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.TOP);
        window.setDimAmount(0);
        // The room underneath stays usable while the banner shows.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        GlideImgManager.loadCircleImage(getContext(), avatar, ivAvatar, R.drawable.ic_default_head);
        tvTitle.setText(title);
        // The team row shows if either name is not null. An empty string still counts, so the row
        // appears with an empty side.
        boolean match = homeTeam != null || awayTeam != null;
        linTeam.setVisibility(match ? View.VISIBLE : View.GONE);
        tvHome.setText(homeTeam);
        tvAway.setText(awayTeam);
        tvContent.setText(content);
        View root = getRootView();
        // Any earlier timer is removed before a new one is posted. If initViewAndData runs again,
        // the countdown restarts from the full 4 seconds instead of two timers running.
        root.removeCallbacks(dismissRunnable);
        root.postDelayed(dismissRunnable, SHOW_TIME);
    }

    @OnClick(R.id.lin_panel)
    public void onViewClicked(View view) {
        // The banner closes before the listener runs, so the listener can open other screens
        // without this banner on top.
        dismissAllowingStateLoss();
        if (onClickPanelListener != null) {
            onClickPanelListener.onClick();
        }
    }

    @Override
    public void onDestroyView() {
        // The pending dismiss is cancelled while the root view still exists. Without this it could
        // fire against a dialog whose views are gone.
        if (getRootView() != null) {
            getRootView().removeCallbacks(dismissRunnable);
        }
        super.onDestroyView();
    }

    public interface OnClickPanelListener {
        void onClick();
    }
}
