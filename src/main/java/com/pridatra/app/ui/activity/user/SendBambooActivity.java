/*
 * Screen for giving coins to another user by phone number. The two text fields and the agreement
 * toggle drive updateBtnState. Tapping the confirm button checks, in order, the cached user, a
 * bound phone, the agreement, the unlocked balance and the minimum amount. validGive then asks the
 * server to check the request and opens an SMS dialog, whose code goes to startGive together with
 * the phoneNumber and amount fields saved at click time. The balance label is redrawn from the
 * cached user on init, resume, UserEvent, a tap on the balance and after a give, and a dot on the
 * records icon tracks unread give activity.
 */
package com.pridatra.app.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.Question;
import com.pridatra.app.entity.SendReadStatus;
import com.pridatra.app.entity.StartGiveResult;
import com.pridatra.app.entity.User;
import com.pridatra.app.event.UserEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.coin.CoinRepository;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.dialog.CommonDialog;
import com.pridatra.app.ui.dialog.SmsVerifyDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendBambooActivity extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvTitle;
    @BindView(R.id.mImg_right1)
    ImageView mImg_right1;
    @BindView(R.id.iv_msg_dot)
    TextView iv_msg_dot;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.btn_sure)
    Button btnSure;


    /**
     * Wraps the whole hint in an AbsoluteSizeSpan whose size is in dp, because the second argument
     * is true, so the hint keeps that size whatever text size the EditText uses; setHint receives
     * an immutable SpannedString copy.
     */
    private void setHintSpSize(EditText view, int size, String hint) {
        SpannableString spannableString = new SpannableString(hint);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size, true);
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        CharSequence span_hint = new SpannedString(spannableString);
        view.setHint(span_hint);
    }

    /**
     * Shows the cached user's available coin, formatted by CommonUtil.doubleToAmount; when no user
     * is cached the label keeps its previous text.
     */
    private void setupView() {
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        tvBalance.setText(CommonUtil.doubleToAmount(user.getAvailableCoin()));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SendBambooActivity.class));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_send_bamboo;
    }

    @Override
    public void initViewAndData() {
        // Analytics event recorded once per screen creation.
        MobclickAgent.onEvent(AppManager.getsApplication(), "SendPageEnter");
        tvTitle.setText("赠送");
        mImg_right1.setImageResource(R.drawable.ic_send_top);
        mImg_right1.setVisibility(View.VISIBLE);
        setHintSpSize(etNumber, 15, "请输入赠送对象的手机号码");
        setHintSpSize(etAmount, 15, "请输入赠送数量");
        // One shared watcher on both fields, so an edit in either one re-runs updateBtnState.
        etNumber.addTextChangedListener(textWatcher);
        etAmount.addTextChangedListener(textWatcher);
        setupView();
        // Unread state is fetched only here, not on resume; later changes to the dot come from
        // showDot and hideDot calls on this screen.
        getReadStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the cached user so the balance is current after returning from other screens,
        // such as the records or mobile-binding screens.
        setupView();
    }

    /**
     * Runs on the main thread whenever a UserEvent is posted, so the balance follows any update of
     * the cached user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent userEvent) {
        setupView();
    }

    /**
     * Three states. If both fields are non-blank and the agreement is selected, the button is
     * enabled, normal-styled and shows the amount: typing "100" gives text with 100 in it. If both
     * are filled but the agreement is unselected, it stays enabled with a gray background, so a
     * tap can still reach the agreement hint in onViewClicked. Otherwise it is disabled.
     */
    private void updateBtnState() {
        if (etAmount.getText().toString().trim().length() > 0 && etNumber.getText().toString().trim().length() > 0 && ivAgree.isSelected()) {
            btnSure.setEnabled(true);
            btnSure.setText("立即赠送（" + etAmount.getText().toString().trim() + "金币）");
            btnSure.setBackgroundResource(R.drawable.bg_btn_normal);
        } else if (etAmount.getText().toString().trim().length() > 0 && etNumber.getText().toString().trim().length() > 0 && !ivAgree.isSelected()) {
            btnSure.setEnabled(true);
            btnSure.setText("立即赠送");
            btnSure.setBackgroundResource(R.drawable.bg_gray_solid_radius_6);
        } else {
            btnSure.setEnabled(false);
            btnSure.setText("立即赠送");
            btnSure.setBackgroundResource(R.drawable.bg_gray_solid_radius_6);
        }
    }

    @OnClick({R.id.iv_agree, R.id.tv_agree, R.id.iv_back, R.id.mImgQus, R.id.btn_sure, R.id.mImg_right1, R.id.tv_summary, R.id.tv_balance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_agree:
            case R.id.tv_agree:
                // Toggling does not fire the text watcher, so the button state must be refreshed
                // here by hand.
                ivAgree.setSelected(!ivAgree.isSelected());
                updateBtnState();
                break;

            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.mImgQus:
                Question question = new Question();
                question.setTitleLevel1("账户问题");
                question.setTitleLevel2("如何解锁金币？");
                question.setContent("1.什么是已解锁的金币？\n" +
                        "\n" +
                        "刚刚获得的金币是未解锁状态，您不用担心，未解锁的金币依旧可以参与预言等娱乐活动，给金币解锁，已解锁的金币可以发起金币赠送。\n" +
                        "\n" +
                        " \n" +
                        "\n" +
                        "2.金币如何解锁？\n" +
                        "\n" +
                        "您获得或购买的金币可以通过参与预言等娱乐活动进行解锁，每次参与娱乐活动会解锁一定数量的金币。");
                QuestionDetailActivity.start(SendBambooActivity.this, question);
                break;
            case R.id.btn_sure:
                // With no cached user the tap does nothing and gives no feedback.
                if (UserManager.getInstance().getUser() == null) {
                    return;
                }
                // A sender without a bound phone cannot receive the SMS code that startGive needs,
                // so the dialog offers UpdateMobileActivity instead of sending.
                if (TextUtils.isEmpty(UserManager.getInstance().getUser().getPhone())) {
                    new CommonDialog.Builder()
                            .setTitle("您的手机还未绑定")
                            .setMessage("绑定手机号后才可以赠送好友金币")
                            .setCancelBtn("取消", null)
                            .setConfirmBtn("前往", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(SendBambooActivity.this, UpdateMobileActivity.class));
                                }
                            })
                            .build()
                            .show(getSupportFragmentManager());
                    return;
                }

                if (!ivAgree.isSelected()) {
                    // Flashes the agreement text in the highlight colour for 500 ms and then
                    // restores the grey, to point at the missing consent; nothing is sent.
                    tvAgree.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
                    tvAgree.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvAgree.setTextColor(ColorUtils.getColor(R.color.color_999999));
                        }
                    }, 500);
                    return;
                }
                // Saved to fields because startGive runs later, after the SMS dialog, and reads
                // these values rather than the EditTexts. Edits made meanwhile do not change the
                // request.
                phoneNumber = etNumber.getText().toString().trim();
                // updateBtnState only ensures the field is non-blank before this point; the parsed
                // int is what every later check and request use.
                amount = Integer.parseInt(etAmount.getText().toString().trim());

                User user = UserManager.getInstance().getUser();


                // Compared against the unlocked balance from the cached user. For example, amount
                // 60 with 55.5 available shows the insufficient-balance toast and stops.
                if (amount > user.getAvailableCoin()) {
                    ToastUtils.show("已解锁金币余额不足");
                    return;
                }

                // The balance check runs first, so an amount that is both too large and below
                // Constant.MIN_SEND_COIN gets only the balance toast. When the amount is too
                // small, the field is reset to the literal 50.
                if (amount < Constant.MIN_SEND_COIN) {
                    ToastUtils.show("最少赠送50金币");
                    etAmount.setText("50");
                    return;
                }


                // The area code is passed as null; only the recipient number and amount are
                // checked by the server here.
                validGive(amount, null, phoneNumber);

                break;
            case R.id.mImg_right1:
                // Opening the records counts as reading them, so the dot is cleared right away,
                // without a server check.
                SendRecordActivity.start(SendBambooActivity.this, 0);
                hideDot();
                break;
            case R.id.tv_summary:
                Question question2 = new Question();
                question2.setTitleLevel1("观众问题");
                question2.setTitleLevel2("如何赠送金币");
                question2.setContent("第一步：请您在右上角点击进入【个人中心】-【我的钱包】-【赠送金币】，输入赠送对象手机号、赠送金币数量后，点击发起赠送。发起赠送后，金币将被锁定，直至赠送完成或赠送取消。 \n" +
                        "第二步：发起赠送后，记得通知获赠方于【赠送管理】中，点击【接受赠送】或【取消赠送】以接受或拒绝您的金币赠送。 \n" +
                        "第三步：若获赠方接受了您的金币赠送，请您于【赠送管理】中点击【确认赠送】，完成赠送；若获赠方拒绝了您的金币赠送，该笔赠送取消，金币会返回至您的钱包。\n" +
                        "\n" +
                        "如果赠送过程中有任何问题，您可以通过【个人中心】-【客服咨询】联系人工客服，也可以添加QQ100000000加入交流群。");
                QuestionDetailActivity.start(SendBambooActivity.this, question2);
                break;
            case R.id.tv_balance:
                // A tap on the balance forces a user-info request, then redraws the label from the
                // refreshed cached user.
                CommonRequest.getUserInfo(this, true, new CommonRequest.OnSuccessListener() {
                    @Override
                    public void onSuccess() {
                        setupView();
                    }
                });
                break;
        }
    }

    /**
     * Only onTextChanged does work. It re-evaluates the button on every keystroke, including the
     * programmatic clears in startGive.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateBtnState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Snapshot of the recipient and amount taken when confirm is tapped; startGive reads these.
     */
    String phoneNumber;
    int amount;


    public void startGive(String smsCode) {

        // Closed in onFinish, which runs after either onSuccess or onError.
        ProgressDialog.start();
        // bindToLifecycle ties the request to this activity, so its callbacks are tied to the
        // screen's lifecycle.
        CoinRepository.getInstance().startGive(amount, null, phoneNumber, smsCode)
                .compose(RxUtil.bindToLifecycle(SendBambooActivity.this))
                .subscribe(new ApiCallback<StartGiveResult>() {

                    @Override
                    public void onSuccess(StartGiveResult startGiveResult) {
                        // Analytics values must be strings, so the int and the first/second-give
                        // flags are concatenated with "".
                        Map<String, String> sendParams = new HashMap<>();
                        sendParams.put("Amount", amount + "");
                        sendParams.put("IsFirstTime", startGiveResult.getFirstGive() + "");
                        sendParams.put("IsSecondTime", startGiveResult.getSecondGive() + "");
                        MobclickAgent.onEvent(AppManager.getsApplication(), "SendInitiate", sendParams);
                        ToastUtils.show("已发起" + amount + "金币的赠送");
                        // Clearing the fields triggers the watcher, which disables the button.
                        // Deselecting the agreement afterwards needs no separate refresh, because
                        // the button is already disabled.
                        etAmount.setText("");
                        etNumber.setText("");
                        ivAgree.setSelected(false);
                        // A new give adds a record, so the unread dot is shown without asking the
                        // server.
                        showDot();
                        // The given coins are now locked, so user info is reloaded before the
                        // balance is redrawn.
                        CommonRequest.getUserInfo(SendBambooActivity.this, false, new CommonRequest.OnSuccessListener() {
                            @Override
                            public void onSuccess() {
                                setupView();
                            }
                        });

                        SendRecordActivity.start(SendBambooActivity.this, 1);
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }

    public void getReadStatus() {
        CoinRepository.getInstance().getGiveRead()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<SendReadStatus>() {
                    @Override
                    public void onSuccess(SendReadStatus sendReadStatus) {
                        // A null result leaves the dot as it was. If either flag equals 1 the dot
                        // is shown; any other values hide it.
                        if (sendReadStatus != null) {
                            if (sendReadStatus.getGIVE() == 1 || sendReadStatus.getGIVEN() == 1) {
                                showDot();
                            } else {
                                hideDot();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Errors only produce a toast, and the dot keeps its layout default.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    public void hideDot() {

        iv_msg_dot.setVisibility(View.GONE);
    }

    public void showDot() {

        iv_msg_dot.setVisibility(View.VISIBLE);
    }

    /**
     * Server-side check of the amount and recipient before asking for an SMS code. phone is the
     * recipient's phone number.
     */
    public void validGive(int amount, String mobileArea, String phone) {

        // Closed by the onFinish below in every case, before the SMS dialog is used.
        ProgressDialog.start();
        CoinRepository.getInstance().validGive(amount, mobileArea, phone)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String o) {
                        // The SMS dialog is built from the sender's own area code and phone, not
                        // from the recipient's number, so the code goes to the account holder.
                        User user = UserManager.getInstance().getUser();
                        if (UserManager.getInstance().getUser() == null) {
                            return;
                        }
                        if (UserManager.getInstance().getUser() != null) {

                            // The user was read just above and the null case has already returned,
                            // so user is not null here.
                            SmsVerifyDialog smsVerifyDialog = new SmsVerifyDialog(user.getMobileArea(), user.getPhone());
                            smsVerifyDialog.setOnResultListener(new SmsVerifyDialog.OnResultListener() {

                                @Override
                                public void onSuccess(String smsCode) {
                                    // The verified code goes to startGive, which sends the give
                                    // request using the saved amount and phoneNumber fields.
                                    startGive(smsCode);
                                }
                            });
                            smsVerifyDialog.show(SendBambooActivity.this.getSupportFragmentManager());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Closes the dialog opened at the start of validGive, before the SMS dialog
                        // is used.
                        ProgressDialog.stop();
                    }
                });
    }
}
