/*
 * Shows an amount-entry dialog for one bet item and copies each edit into a field on the host
 * screen. The confirm button is enabled only when the amount is positive and the item is open. The
 * amount is checked against the user's coin balance and a per-item limit that is fetched in the
 * background. show() opens the dialog and, 300 ms later, focuses the input and raises the
 * keyboard. Hiding the keyboard or pressing on the window's decor view dismisses it. Confirming
 * places no bet here: once the checks pass, the dialog closes and calls OnBetResultListener, so
 * callers set it before the user can tap.
 */
package com.pridatra.app.ui.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.entity.BetLimit;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.KeyboardChangeListener;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;

public class BetPayLandDialog extends BaseDialog {


    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Filled by getLimit() when its request succeeds. While it is null, the min/max checks in
     * onViewClicked are skipped and only the balance check applies.
     */
    BetLimit betLimit;
    OnBetResultListener resultListener;
    KeyboardChangeListener keyboardListener;
    /**
     * Integer last parsed by the text watcher; it is 0 when the field is empty after trimming.
     */
    int amount = 0;
    /**
     * Rate recorded by the previous setupItem call; 0.0 means none yet, so the first call never
     * restyles the button.
     */
    double lastRate = 0.0;
    BetGroup betGroup;
    BetGroup.ItemsBean item;
    /**
     * Host-screen field that seeds the initial text in initViewAndData and receives a copy of
     * every later edit.
     */
    EditText parentEditText;

    /**
     * Views are not bound yet, so all view work waits for initViewAndData.
     */
    public BetPayLandDialog(LiveRoom liveRoom, BetGroup betGroup, BetGroup.ItemsBean item, EditText parentEditText) {
        this.betGroup = betGroup;
        this.item = item;
        this.parentEditText = parentEditText;
    }

    public BetGroup getBetGroup() {
        return betGroup;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_bet_pay_land;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_input;
    }


    /**
     * Requests the limits for this item's id. On error only a toast is shown and betLimit keeps
     * whatever value it held before.
     */
    public void getLimit() {
        LiveRepository.getInstance().getBetLimit(item.getItemId())
                .compose(RxUtil.bindToLifecycle(this))
                .subscribeWith(new ApiCallback<BetLimit>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSuccess(BetLimit betLimit) {
                        BetPayLandDialog.this.betLimit = betLimit;
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void initViewAndData() {

        // When the global update-dialog flag is set, the dialog closes before any listener,
        // request or keyboard hook is installed.
        if (Constant.updataDialogShow) {
            dismissAllowingStateLoss();
            return;
        }
        setupItem();
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s, trimmed, and parses it as an int, so the
                // input is expected to hold digits only.
                String amountStr = etAmount.getText().toString().trim();

                 if(parentEditText != null){
                parentEditText.setText(amountStr);
                 }

                if (!TextUtils.isEmpty(amountStr)) {
                    amount = Integer.parseInt(amountStr);
                } else {
                    amount = 0;
                }
                // The button needs both a positive amount and item status 1. For example, "50"
                // with status 2 stays disabled.
                if (amount > 0 && item.getItemStatus() == Constant.BET_STATUS_OPEN) {
                    tvSure.setEnabled(true);
                } else {
                    tvSure.setEnabled(false);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 设置监听
        getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_DOWN; returning false leaves the event to normal dispatch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    //点击隐藏键盘并且退出dialog
                    CommonUtil.hideInput(getContext(), etAmount);
                    dismiss();
                }
                return false;
            }
        });

        // Setting the parent's text here fires the watcher above, which sets amount and the button
        // state, and the cursor is then moved to the end.
        etAmount.setText(parentEditText.getText());
        etAmount.setSelection(etAmount.getText().toString().trim().length()) ;
        getLimit();
        keyboardListener = KeyboardChangeListener.create(getActivity());
        keyboardListener.setKeyboardListener(new KeyboardChangeListener.KeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (!isShow) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Stops the keyboard callback from firing after dismissal; it is null when initViewAndData
        // returned early.
        if (keyboardListener != null) {
            keyboardListener.destroy();
        }
        super.onDismiss(dialog);
    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // Checks run in order: empty, balance (only when a user is present), maximum, then
                // minimum. The first failure shows a toast and returns. Example: with limits
                // 10–500 and enough coins, 800 resets the field to "500" and 5 resets it to "10",
                // and each needs a second tap to confirm.
                String amountStr = etAmount.getText().toString().trim();
                if (TextUtils.isEmpty(amountStr)) {
                    ToastUtils.show("请先输入金额");
                    return;
                }

                int amountInt = Integer.parseInt(amountStr);

                if (UserManager.getInstance().getUser() != null && amountInt > UserManager.getInstance().getUser().getTotalCoin()) {
                    ToastUtils.show("最小预言额度超过您的余额");
                    return;
                }

                if (betLimit != null && amountInt > betLimit.getMaxBet()) {
                    ToastUtils.show("超过最大预言额度");
                    etAmount.setText(String.valueOf(betLimit.getMaxBet()));
                    return;
                }

                if (betLimit != null && amountInt < betLimit.getMinBet()) {
                    ToastUtils.show("小于最小预言额度");
                    etAmount.setText(String.valueOf(betLimit.getMinBet()));
                    return;
                }


                // The amount is not passed to the listener; the parent field holds the same text
                // because the watcher mirrors it.
                CommonUtil.hideInput(getContext(), etAmount);
                dismiss();
                if (resultListener != null) {
                    resultListener.onSuccess();
                }
                break;
        }

    }

    public void setOnBetResultListener(OnBetResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Enables the button only for an open item. On an open item whose rate changed since the last
     * call, it also restyles the button. Example: rate 1.8, then 2.0 gives a red background, white
     * text and a new label, and lastRate becomes 2.0.
     */
    public void setupItem() {
        if (UserManager.getInstance().getUser() != null) {
            UserManager.getInstance().getUser().getTotalCoin();

        }
        switch (item.getItemStatus()) {
            case Constant.BET_STATUS_OPEN:
                tvSure.setEnabled(true);
                break;
            default:
                tvSure.setEnabled(false);
                break;
        }
        switch (item.getItemStatus()) {
            case Constant.BET_STATUS_OPEN:
                if (lastRate != 0.0 && lastRate != item.getRate()) {
                    tvSure.setBackgroundResource(R.drawable.bg_btn_red);
                    tvSure.setTextColor(ColorUtils.getColor(R.color.white));
                    tvSure.setText("确认倍数并预言");
                }
                lastRate = item.getRate();
                break;
        }


    }

    /**
     * Called once the confirm checks pass and the dialog has been dismissed.
     */
    public interface OnBetResultListener {
        void onSuccess();
    }

    @Override
    public void show(FragmentManager manager) {
        super.show(manager);
        // The 300 ms delay lets the dialog's views bind first. The null checks skip the work if
        // the dialog has already gone by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null && etAmount != null) {
                    etAmount.setFocusable(true);
                    etAmount.setFocusableInTouchMode(true);
                    etAmount.requestFocus();
                    CommonUtil.showInput(getContext(), etAmount);
                }
            }
        }, 300);
    }
}
