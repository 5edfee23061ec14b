/*
 * Bottom-anchored dialog where the user enters a coin amount for one item of a bet group in a live
 * room and submits it through LiveRepository. initViewAndData sets up the window for portrait or
 * landscape, attaches the amount watcher and a quick-amount grid, then fetches the item's limit.
 * The limit's rate is written into itemsBean, and setupItem redraws the name, rate, button state
 * and animation, or closes the dialog when the item is locked or blocked. The confirm button runs
 * payBet, which checks the amount against the balance and the fetched min/max before doBet sends
 * it. In landscape, a BetPayLandDialog shares the same EditText and calls back into payBet;
 * dismissing this dialog also dismisses it.
 */
package com.pridatra.app.ui.dialog;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.entity.BetLimit;
import com.pridatra.app.entity.BetResult;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.event.RefreshWalletEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.FlashHelper;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.ViewUtils;
import com.pridatra.app.ui.activity.user.BuyBambooActivity;
import com.pridatra.app.ui.adapter.BetPayAdapter;
import com.pridatra.app.view.GridItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fields marked with BindView are filled in by BetPayDialog_ViewBinding, so they are null until
 * binding has run.
 */
public class BetPayDialog extends BaseDialog {

    public BetGroup.ItemsBean getItemsBean() {
        return itemsBean;
    }

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_scale)
    TextView tvScale;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_award)
    TextView tvAward;
    @BindView(R.id.rvlist)
    RecyclerView rvList;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.iv_lock)
    ImageView iv_lock;
    @BindView(R.id.iv_lock2)
    ImageView iv_lock2;
    @BindView(R.id.lin_root)
    LinearLayout linRoot;

    /**
     * Supplies the live mode and the host user id sent with each bet.
     */
    public LiveRoom liveRoom;
    public BetGroup.ItemsBean itemsBean;
    public BetGroup betGroup;
    /**
     * Created lazily by showLandInput and reused for every later landscape tap.
     */
    BetPayLandDialog landDialog;
    @BindView(R.id.mlin)
    LinearLayout mlin;

    /**
     * Checks run in the order balance, max, min. Each failure shows a toast, writes the bound
     * value into the field and returns, so the user must tap again to submit. Example: with a
     * balance of 120.7 and 300 typed, the field becomes "120"; if maxBet is 100, the next tap sets
     * it to "100". The balance check needs a user, and both limit checks are skipped until
     * getLimit has returned.
     */
    private void payBet() {
        String amountStr = etAmount.getText().toString().trim();

        if (TextUtils.isEmpty(amountStr)) {
            ToastUtils.show("请先输入金额");
            return;
        }
        int amount = Integer.parseInt(amountStr);

        if (UserManager.getInstance().getUser() != null && amount > UserManager.getInstance().getUser().getTotalCoin()) {
            ToastUtils.show("最小预言额度超过您的余额");
            tvBalance.setTextColor(ColorUtils.getColor(R.color.text_red));
            etAmount.setText(String.valueOf((int) UserManager.getInstance().getUser().getTotalCoin()));
            return;
        } else {
            tvBalance.setTextColor(ColorUtils.getColor(R.color.text_gray_drak));
        }


        if (betLimit != null && amount > betLimit.getMaxBet()) {
            ToastUtils.show("超过最大预言额度");
            etAmount.setText(String.valueOf(betLimit.getMaxBet()));
            // Moves the cursor to the end of the replaced text so further typing appends to it.
            etAmount.setSelection(etAmount.getText().toString().trim().length());
            return;
        }

        if (betLimit != null && amount < betLimit.getMinBet()) {
            ToastUtils.show("小于最小预言额度");
            etAmount.setText(String.valueOf(betLimit.getMinBet()));
            etAmount.setSelection(etAmount.getText().toString().trim().length());
            return;
        }
        doBet(amount);
    }

    private void showInput(View view) {
        InputMethodManager mImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mImm != null) {
            view.requestFocus();
            mImm.showSoftInput(view, 0);
        }
    }

    /**
     * Labels for the quick-pick grid, filled once in initViewAndData; "max" is a marker handled in
     * the item click listener rather than a number.
     */
    List<String> quickAmounts = new ArrayList<>();
    /**
     * Last value parsed by the text watcher, 0 when the field is empty; setupItem reads it to
     * decide whether the button is enabled.
     */
    int amount = 0;

    public BetPayDialog(LiveRoom liveRoom, BetGroup betGroup, BetGroup.ItemsBean itemsBean) {
        super();
        this.liveRoom = liveRoom;
        this.betGroup = betGroup;
        this.itemsBean = itemsBean;
    }

    /**
     * Shows the progress dialog and sends the bet, bound to this dialog's lifecycle; onFinish
     * stops the progress dialog on both success and error. Only status 1 counts as success: it
     * posts RefreshWalletEvent so wallet views reload, notifies the listener, then dismisses. Any
     * other status shows the server's message, and a null result shows nothing.
     */
    public void doBet(int amount) {
        ProgressDialog.start();

        // The rate sent is the one last applied from BetLimit, and the 1/0 flag tells the server
        // whether the displayed rate changed just before this bet.
        LiveRepository.getInstance().doBet(amount, itemsBean.getItemId(), rateChanged ? 1 : 0,
                liveRoom.getLiveMode(), betGroup.getStage(), itemsBean.getRate(), liveRoom.getUserId())
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<BetResult>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show("预言失败，请稍后重试");
                    }

                    @Override
                    public void onSuccess(BetResult betResult) {
                        MobclickAgent.onEvent(AppManager.getsApplication(), "QuizSuccessful");
                        if (UserManager.getInstance().isLogin()) {
                            UserManager.getInstance().getUser().getRechargeTimes();
                        }
                        if (betResult != null) {
                            if (betResult.getStatus() == 1) {
                                ToastUtils.show("预言成功");
                                EventBus.getDefault().post(new RefreshWalletEvent());
                                if (onBetResultListener != null) {
                                    onBetResultListener.onSuccess();
                                }
                                BetPayDialog.this.dismiss();
                            } else {
                                ToastUtils.show(betResult.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }

    /**
     * A lin_root click is taken and does nothing. An et_amount click only acts in landscape, where
     * the field is not focusable and the side input dialog replaces the keyboard. A tv_balance
     * click opens the recharge screen.
     */
    @OnClick({R.id.et_amount, R.id.tv_sure, R.id.tv_balance, R.id.lin_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_root:

                break;
            case R.id.et_amount:
                if (landscape) {
                    showLandInput();
                }
                break;
            case R.id.tv_sure:
                payBet();
                break;
            case R.id.tv_balance:
                BuyBambooActivity.start(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_bet_pay;
    }

    BetPayAdapter adapter;
    boolean landscape = false;

    @Override
    public void initViewAndData() {

        // While Constant.updataDialogShow is set, this dialog closes at once. State loss is
        // allowed because this can run after the host has saved its state.
        if (Constant.updataDialogShow) {
            dismissAllowingStateLoss();
            return;
        }


        //已经初始化过了
        if (adapter != null) {
            return;
        }

        // Orientation is taken from the activity's requested orientation, not the current
        // configuration.
        landscape = getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

        Window window = getDialog().getWindow();
        // Removes the dim behind the dialog so the content under it stays unshaded.
        window.setDimAmount(0f);

        // In landscape the dialog sits bottom-right at a fixed width. The field stops taking focus
        // so no keyboard opens, and its clicks go to onViewClicked.
        if (landscape) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            params.width = ViewUtils.getDimension(R.dimen.dp_420);
            window.setAttributes(params);

            etAmount.setFocusable(false);
            etAmount.setClickable(true);
        } else {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }

        // Runs before the watcher exists, with amount still 0, so the button starts disabled.
        setupItem();

        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Recomputes amount on every edit, including edits made by code (quick picks,
            // clamping). The button is enabled only when amount > 0 and the item is open, the same
            // rule setupItem uses.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = etAmount.getText().toString().trim();
                if (!TextUtils.isEmpty(input)) {
                    amount = Integer.parseInt(input);
                } else {
                    amount = 0;
                }
                if (amount > 0 && itemsBean.getItemStatus() == Constant.BET_STATUS_OPEN) {
                    Log.e("onTextChanged", "onTextChangedsetEnabled(true)");
                    tvSure.setEnabled(true);
                } else {
                    tvSure.setEnabled(false);
                    Log.e("onTextChanged", "onTextChangedsetEnabled(false)");
                }
                // An amount over the balance is replaced by the balance truncated to int. That
                // replacement re-enters this callback once with the clamped value. Without a user
                // there is no balance to check.
                if (UserManager.getInstance().getUser() == null || amount <= (int) UserManager.getInstance().getUser().getTotalCoin()) {
                    tvBalance.setTextColor(ColorUtils.getColor(R.color.text_black));
                } else {
                    tvBalance.setTextColor(ColorUtils.getColor(R.color.text_red));
                    ToastUtils.show("最小预言额度超过您的余额");
                    etAmount.setText("" + (int) UserManager.getInstance().getUser().getTotalCoin());
                    etAmount.setSelection(etAmount.getText().toString().trim().length());
                }
                // Shows the potential payout as rate × amount, e.g. rate 1.95 and 100 typed gives
                // 195.
                tvAward.setText(CommonUtil.formatDouble(itemsBean.getRate() * amount));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Three columns with 12dp spacing, so the six labels fill two rows.
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvList.addItemDecoration(new GridItemDecoration(3, CommonUtil.dp2px(getContext(), 12), false));

        quickAmounts.add("5");
        quickAmounts.add("50");
        quickAmounts.add("200");
        quickAmounts.add("1000");
        quickAmounts.add("5000");
        quickAmounts.add("max");

        adapter = new BetPayAdapter(quickAmounts);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Taps are ignored without a login, since "max" reads the user's balance.
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                String quickAmount = quickAmounts.get(position);
                // "max" uses the balance capped at maxBet once the limit is loaded, truncated to
                // int. Example: a balance of 880.5 with maxBet 500 gives "500"; before the limit
                // arrives it gives "880". Setting the text runs the watcher, which updates amount
                // and the payout.
                if (TextUtils.equals(quickAmount, "max")) {
                    double amount = UserManager.getInstance().getUser().getTotalCoin();
                    if (betLimit != null && amount > betLimit.getMaxBet()){
                        amount = betLimit.getMaxBet();
                    }
                    etAmount.setText(String.valueOf((int) amount));
                    etAmount.setSelection(etAmount.getText().toString().trim().length());
                } else {
                    etAmount.setText(quickAmount);
                    etAmount.setSelection(etAmount.getText().toString().trim().length());
                }

            }
        });
        rvList.setAdapter(adapter);

        // Called last so that the setupItem in its callback finds every view and the watcher
        // already in place.
        getLimit();
    }

    /**
     * Null until getLimit succeeds; until then payBet and "max" skip the min/max rules.
     */
    BetLimit betLimit;

    /**
     * On success it stores the limit, marks rateChanged if the server rate differs from the
     * item's, overwrites the item's rate and redraws. setupItem then recomputes rateChanged by
     * comparing the new rate with the one shown in tvScale. On error only the message is shown,
     * and betLimit stays null.
     */
    public void getLimit() {
        LiveRepository.getInstance().getBetLimit(itemsBean.getItemId())
                .compose(RxUtil.bindToLifecycle(this))
                .subscribeWith(new ApiCallback<BetLimit>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSuccess(BetLimit betLimit) {
                        BetPayDialog.this.betLimit = betLimit;
                        if (itemsBean.getRate() != betLimit.getRate()) {
                            rateChanged = true;
                        }
                        itemsBean.setRate(betLimit.getRate());
                        setupItem();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Swaps in another item and group while the dialog is open and redraws; later bets and limit
     * checks use the new item.
     */
    public void setItemsBean(BetGroup.ItemsBean itemsBean, BetGroup betGroup) {
        this.itemsBean = itemsBean;
        this.betGroup = betGroup;
        setupItem();
    }


    OnBetResultListener onBetResultListener;

    public void setOnBetResultListener(OnBetResultListener onBetResultListener) {
        this.onBetResultListener = onBetResultListener;
    }

    /**
     * Returns without touching any view when no user is loaded. The rate already shown in tvScale
     * is compared with the item's current rate: an empty tvScale (first call) gives false.
     * Example: shown "1.9" and new rate 2.1 sets rateChanged and plays updateScale(true).
     */
    public void setupItem() {
        if (UserManager.getInstance().getUser() == null) {
            return;
        }
        UserManager.getInstance().getUser().getTotalCoin();
        tvBalance.setText(CommonUtil.formatDouble(UserManager.getInstance().getUser().getTotalCoin()));
        tvName.setText(itemsBean.getValue());
        String s = tvScale.getText().toString().trim();
        if (!TextUtils.isEmpty(s)) {
            double scale = Double.parseDouble(s);
            if (itemsBean.getRate() != scale) {
                rateChanged = true;
            } else {
                rateChanged = false;
            }
        } else {
            rateChanged = false;
        }
        tvScale.setText(CommonUtil.doubleToString(itemsBean.getRate()));
        // Same enable rule as the text watcher, applied here because a status or rate change can
        // arrive without any edit.
        if (amount > 0 && itemsBean.getItemStatus() == Constant.BET_STATUS_OPEN) {
            tvSure.setEnabled(true);
        } else {
            tvSure.setEnabled(false);
        }

        Log.e("getItemStatus", "1111111");
        // A locked or blocked item closes the dialog; only an open item goes on to restyle the
        // button.
        if (itemsBean.getItemStatus() == Constant.BET_STATUS_LOCK) {
            Log.e("getItemStatus", "BET_STATUS_LOCK");
            dismissAllowingStateLoss();
        } else if (itemsBean.getItemStatus() == Constant.BET_STATUS_BLOCK) {
            Log.e("getItemStatus", "BET_STATUS_BLOCK");
            dismissAllowingStateLoss();
            return;
        } else if (itemsBean.getItemStatus() == Constant.BET_STATUS_OPEN) {
            // A changed rate turns the button red with a confirm-rate label until a later redraw
            // finds no change, after which the yellow style returns.
            if (rateChanged) {
                tvSure.setBackgroundResource(R.drawable.bg_btn_red);
                tvSure.setTextColor(ColorUtils.getColor(R.color.white));
                tvSure.setText("确认倍数并预言");
                // s is non-empty here, because rateChanged is only set true in the branch where s
                // had text.
                double scale = Double.parseDouble(s);
                if (itemsBean.getRate() > scale) {
                    updateScale(true);
                } else if (itemsBean.getRate() < scale) {
                    updateScale(false);
                }
            } else {
                tvSure.setBackgroundResource(R.drawable.selector_btn_yellow);
                tvSure.setText("预言");
            }

            // Keeps the landscape input dialog in step with the new rate and status.
            if (landDialog != null && landDialog.isShowing()) {
                landDialog.setupItem();
            }
        }
    }

    /**
     * The land dialog gets this dialog's EditText, so what is typed there lands in etAmount. Its
     * success callback runs payBet, so the same balance and limit checks apply.
     */
    public void showLandInput() {
        if (landDialog == null) {
            landDialog = new BetPayLandDialog(liveRoom, betGroup, itemsBean, etAmount);
            landDialog.setOnBetResultListener(new BetPayLandDialog.OnBetResultListener() {
                @Override
                public void onSuccess() {
                    payBet();
                }
            });
        }
        // Prevents showing the same fragment twice when the field is tapped again.
        if (landDialog.isShowing()) {
            return;
        }
        landDialog.show(getFragmentManager());
    }

    /**
     * Closes the landscape input together with this dialog.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (landDialog != null && landDialog.isShowing()) {
            landDialog.dismiss();
        }
    }

    /**
     * True when the rate just applied differs from the one displayed before; it drives the red
     * button and is sent with the bet as 1.
     */
    boolean rateChanged = false;

    /**
     * Flashes the rate row and the payout text through FlashHelper. A drop uses green and a down
     * arrow, a rise uses red and an up arrow. When each flash ends, the arrow is hidden, the text
     * colours are restored and alpha is reset to 1, so the views end fully visible.
     */
    public void updateScale(boolean increase) {
        mlin.clearAnimation();
        if (!increase) {
            FlashHelper.getInstance().startFlick(mlin, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    tvScale.setTextColor(ColorUtils.getColor(R.color.text_green));
                    ivArrow.setImageResource(R.drawable.ic_arrow_down_green);
                    ivArrow.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    ivArrow.setVisibility(View.GONE);
                    tvScale.setTextColor(ColorUtils.getColor(R.color.color_141519));

                    mlin.setAlpha(1f);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            FlashHelper.getInstance().startFlick(tvAward, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    tvAward.setTextColor(ColorUtils.getColor(R.color.text_green));
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    tvAward.setAlpha(1f);
                    tvAward.setTextColor(ColorUtils.getColor(R.color.text_yellow));
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        } else {
            FlashHelper.getInstance().startFlick(mlin, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    tvScale.setTextColor(ColorUtils.getColor(R.color.text_red));
                    ivArrow.setImageResource(R.drawable.ic_arrow_up_red);
                    ivArrow.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                    ivArrow.setVisibility(View.GONE);
                    tvScale.setTextColor(ColorUtils.getColor(R.color.color_141519));

                    mlin.setAlpha(1f);

                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            FlashHelper.getInstance().startFlick(tvAward, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    tvAward.setTextColor(ColorUtils.getColor(R.color.text_red));
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    tvAward.setAlpha(1f);
                    tvAward.setTextColor(ColorUtils.getColor(R.color.text_yellow));
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }
    }

    public BetGroup getBetGroup() {
        return betGroup;
    }

    /**
     * Called only after a bet returns status 1, just before this dialog dismisses itself.
     */
    public interface OnBetResultListener {
        void onSuccess();
    }
}
