/*
 * Shows the user's profile in a side panel and sends its entries to other screens. setupView fills
 * the panel from UserManager's stored user. refreshData redraws it and, only when logged in,
 * fetches fresh user info and the unread-message flags. onViewClicked sends every tap except back
 * to the login screen while logged out. Review mode is read from Constant.auditOrclose at setup
 * and later changes arrive through ControlAuditUitl; it hides the prediction-record entry.
 * setNotchHeight sets a top padding that still applies if the view is created after the call.
 */
package com.pridatra.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseFragment;
import com.pridatra.app.entity.MsgReadStatus;
import com.pridatra.app.entity.User;
import com.pridatra.app.event.DrawerEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ControlAuditUitl;
import com.pridatra.app.tools.Customer;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.glide.GlideImgManager;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.activity.user.BetRecordActivity;
import com.pridatra.app.ui.activity.user.BuyBambooActivity;
import com.pridatra.app.ui.activity.user.SendBambooActivity;
import com.pridatra.app.ui.activity.user.ShopActivity;
import com.pridatra.app.ui.activity.user.UserInfoActivity;
import com.pridatra.app.ui.activity.user.WalletRecordActivity;
import com.pridatra.app.ui.activity.user.UserSettingActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 右侧滑个人中心：头像、昵称、ID、金币，以及钱包、预言记录、商城、客服、设置入口。
 */
public class UserFragment extends BaseFragment {

    @BindView(R.id.lin_user)
    LinearLayout linUser;
    @BindView(R.id.lin_login)
    LinearLayout linLogin;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_identify)
    TextView tvIdentify;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.lin_wallet)
    LinearLayout linWallet;
    @BindView(R.id.iv_wallet_dot)
    View ivWalletDot;
    @BindView(R.id.lin_bet_record)
    LinearLayout linBetRecord;
    @BindView(R.id.iv_setting_dot)
    View ivSettingDot;

    /**
     * Top padding in pixels. It is stored so initViewAndData can apply a height set before the
     * view existed; 0 means no padding is applied.
     */
    int notchHeight = 0;

    /**
     * The arguments Bundle is empty; the fragment takes no parameters.
     */
    public static UserFragment newInstance() {
        Bundle args = new Bundle();
        UserFragment fragment = new UserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_user;
    }

    @Override
    public void initViewAndData() {
        // setNotchHeight only stores the height when the view does not exist yet; this applies the
        // stored value once it does.
        if (notchHeight > 0) {
            getView().setPadding(0, notchHeight, 0, 0);
        }
        // Both the current flag and later changes go through setAudit, so the record entry follows
        // the last review state received.
        setAudit(Constant.auditOrclose);
        ControlAuditUitl.getInstance().addListener(ControlAuditUitl.AUDIT_USER_CENTER, new ControlAuditUitl.ControlStatusChangeListener() {
            @Override
            public void onStatusChange(boolean isAudit) {
                setAudit(isAudit);
            }
        });
        setupView();
    }

    /**
     * In review mode the prediction records are hidden, like the bet entries of the rooms.
     */
    private void setAudit(boolean isAudit) {
        // The listener can fire after unbind has nulled this field, so a missing view is skipped.
        if (linBetRecord != null) {
            linBetRecord.setVisibility(isAudit ? View.GONE : View.VISIBLE);
        }
    }

    public void setNotchHeight(int height) {
        notchHeight = height;
        // Before the view is created, only the stored height changes; initViewAndData applies it
        // later.
        if (getView() != null) {
            getView().setPadding(0, height, 0, 0);
        }
    }

    /**
     * Shows the stored user; logged out only the login entry is shown.
     */
    public void setupView() {
        // tvNickname serves as the check for all bound views: it is null before binding and after
        // unbind, and then nothing is drawn.
        if (tvNickname == null) {
            return;
        }
        User user = UserManager.getInstance().getUser();
        // Both the login flag and a stored user are required. If either is missing, the panel
        // falls back to the login entry with coin 0 and the default avatar.
        if (!UserManager.getInstance().isLogin() || user == null) {
            linUser.setVisibility(View.GONE);
            linLogin.setVisibility(View.VISIBLE);
            tvCoin.setText("0");
            ivAvatar.setImageResource(R.drawable.ic_default_head);
            return;
        }
        linUser.setVisibility(View.VISIBLE);
        linLogin.setVisibility(View.GONE);
        GlideImgManager.loadCircleImage(getContext(), user.getAvatar(), ivAvatar, R.drawable.ic_default_head);
        tvNickname.setText(user.getNickname());
        tvIdentify.setText("ID：" + user.getPandaCode());
        tvCoin.setText(CommonUtil.doubleToString(user.getAvailableCoin()));
    }

    /**
     * Called when the drawer opens: the profile (UserEvent redraws it) and the unread dots.
     */
    public void refreshData() {
        setupView();
        // Logged out there is nothing to fetch, and setupView above has already shown the login
        // entry.
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        // On success setupView runs again and reads the user back from UserManager.
        CommonRequest.getUserInfo(this, false, new CommonRequest.OnSuccessListener() {
            @Override
            public void onSuccess() {
                setupView();
            }
        });
        UserRepository.getInstance().getMsgCenterRead()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<MsgReadStatus>() {
                    @Override
                    public void onSuccess(MsgReadStatus status) {
                        // The reply can arrive after unbind has nulled the dot views, so it stops
                        // here, as it does for a null status.
                        if (status == null || ivWalletDot == null) {
                            return;
                        }
                        // A dot shows when its unread count is above zero: TRADE drives the wallet
                        // dot and SYSTEM the settings dot. For example, TRADE 3 and SYSTEM 0 show
                        // only the wallet dot.
                        ivWalletDot.setVisibility(status.getTRADE() > 0 ? View.VISIBLE : View.GONE);
                        ivSettingDot.setVisibility(status.getSYSTEM() > 0 ? View.VISIBLE : View.GONE);
                    }

                    // Failures leave both dots as they were.
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.lin_user, R.id.lin_login, R.id.lin_wallet, R.id.tv_recharge, R.id.tv_send,
            R.id.lin_bet_record, R.id.lin_shop, R.id.lin_service, R.id.lin_setting})
    public void onViewClicked(View view) {
        // Back closes the drawer on the end side through EventBus. It is the only entry that works
        // while logged out.
        if (view.getId() == R.id.iv_back) {
            EventBus.getDefault().post(new DrawerEvent(false, Gravity.END));
            return;
        }
        // Every other entry needs a login. Logged out, any of them, lin_user included, opens the
        // login screen instead.
        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.start(getActivity());
            return;
        }
        switch (view.getId()) {
            case R.id.lin_user:
                UserInfoActivity.start(getContext());
                break;
            case R.id.lin_wallet:
                // The dot is hidden as soon as the entry is tapped; the next refreshData sets it
                // again from the server's counts.
                ivWalletDot.setVisibility(View.GONE);
                WalletRecordActivity.start(getContext());
                break;
            case R.id.tv_recharge:
                BuyBambooActivity.start(getContext());
                break;
            case R.id.tv_send:
                SendBambooActivity.start(getContext());
                break;
            case R.id.lin_bet_record:
                BetRecordActivity.start(getContext());
                break;
            case R.id.lin_shop:
                ShopActivity.start(getContext());
                break;
            case R.id.lin_service:
                Customer.goCustom(getActivity());
                break;
            case R.id.lin_setting:
                // Like the wallet dot, this stays hidden until a later read status with a SYSTEM
                // count above zero shows it.
                ivSettingDot.setVisibility(View.GONE);
                startActivity(new Intent(getContext(), UserSettingActivity.class));
                break;
        }
    }
}
