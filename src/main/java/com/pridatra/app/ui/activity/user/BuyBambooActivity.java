/*
 * Runs the coin recharge screen: it loads recharge packages from CoinRepository into a
 * three-column grid, and reads server parameters for coin limits and for which payment channels
 * are switched on. The user picks either a preset package or the custom amount field. Each change
 * goes through updateBtnState, which prices the amount with any active activity and writes it onto
 * the buy button. Tapping buy checks the custom limits, the chosen amount and the payment channel,
 * then recharge creates an order and hands it to the WeChat SDK or to Alipay. Success on either
 * path logs an analytics event and reloads the package list; payConfig, rechargeSets, orderInfo
 * and payAmount carry state between these steps.
 */
package com.pridatra.app.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.OrderInfo;
import com.pridatra.app.entity.PayConfig;
import com.pridatra.app.entity.SysInfoItem;
import com.pridatra.app.event.RechargeEnvent;
import com.pridatra.app.event.RefreshWalletEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.coin.CoinRepository;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.ViewUtils;
import com.pridatra.app.tools.alipay.Alipay;
import com.pridatra.app.ui.activity.common.InnerWebActivity;
import com.pridatra.app.ui.adapter.BuyBambooAdapter;
import com.pridatra.app.view.GridItemDecoration;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买金币
 */
public class BuyBambooActivity extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.lin_item_custom)
    LinearLayout linItemCustom;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.lin_input)
    LinearLayout linInput;
    @BindView(R.id.tv_other_amount)
    TextView tvOtherAmount;
    @BindView(R.id.rbtn_alipay)
    RadioButton rbtn_alipay;
    @BindView(R.id.rbtn_wechat)
    RadioButton rbtn_wechat;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    /**
     * Package list shown by the grid. getPayConfig refills this same object in place with clear
     * and addAll, and getPrice and getCoinCount index it with the adapter's selected position.
     */
    List<PayConfig.RechargeSetsBean> rechargeSets = new ArrayList<>();
    @BindView(R.id.rg_payment)
    RadioGroup rgPayment;
    @BindView(R.id.aliweihu)
    TextView aliweihu;
    @BindView(R.id.wechatweihu)
    TextView wechatweihu;
    /**
     * Coin limits read from the server parameters by getMaxMinMoney. A value of 0 means the
     * parameter was not found, and the buy handler then skips that limit check.
     */
    int maxBambooNum;
    int minBambooNum;
    BuyBambooAdapter adapter;
    /**
     * Last amount shown on the buy button, after any activity factor. buySuccess reports this
     * value to analytics, so it reflects the most recent selection, not a value taken from the
     * order.
     */
    double payAmount = 0;
    /**
     * Recomputes the button on every keystroke in the custom field, so the button label follows
     * the input as it is typed.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateBtnState(getPrice());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Static launcher; the activity needs no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BuyBambooActivity.class));
    }

    /**
     * Scans the cached parameter list for the two limit names. If a name appears more than once,
     * the last entry wins. A missing list leaves both limits at their previous values, which start
     * at 0.
     */
    private void getMaxMinMoney() {
        if (null == Constant.sysInfoItems || Constant.sysInfoItems.size() == 0) {
            return;
        }
        for (int i = 0; i < Constant.sysInfoItems.size(); i++) {
            SysInfoItem sysInfoItem = Constant.sysInfoItems.get(i);
            if (TextUtils.equals(sysInfoItem.getParamName(), "maxBambooNum")) {
                maxBambooNum = Integer.parseInt(sysInfoItem.getParamValue());
            }
            if (TextUtils.equals(sysInfoItem.getParamName(), "minBambooNum")) {
                minBambooNum = Integer.parseInt(sysInfoItem.getParamValue());
            }
        }
    }

    /**
     * Applies the cached parameters first, so the limits hold before the network reply arrives. It
     * then fetches fresh parameters, which also decide which payment buttons are enabled.
     */
    private void getParam() {
        getMaxMinMoney();
        UserRepository.getInstance()
                .getParam()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(
                        new ApiCallback<List<SysInfoItem>>() {

                            @Override
                            public void onSuccess(List<SysInfoItem> sysInfoItems) {
                                // Stores the list globally before recomputing the limits, because
                                // getMaxMinMoney reads only Constant.sysInfoItems.
                                Constant.sysInfoItems = sysInfoItems;
                                getMaxMinMoney();
                                boolean aliPay = false;
                                boolean wechatPay = false;
                                // A missing flag leaves its channel false, so that channel is
                                // shown disabled. As with the limits, the last matching entry
                                // decides.
                                for (int i = 0; i < sysInfoItems.size(); i++) {
                                    SysInfoItem sysInfoItem = sysInfoItems.get(i);
                                    if (TextUtils.equals(sysInfoItem.getParamName(), "alipay_pay_flag")) {
                                        if (TextUtils.equals(sysInfoItem.getParamValue(), "1")) {
                                            aliPay = true;
                                        } else {
                                            aliPay = false;
                                        }
                                    }
                                    if (TextUtils.equals(sysInfoItem.getParamName(), "wechat_pay_flag")) {
                                        if (TextUtils.equals(sysInfoItem.getParamValue(), "1")) {
                                            wechatPay = true;
                                        } else {
                                            wechatPay = false;
                                        }
                                    }
                                }

                                // Alipay must be set before WeChat. Enabling Alipay checks it, and
                                // setWechatPayEnabled then checks WeChat only when Alipay is not
                                // already checked, so Alipay is the default when both are on.
                                if (aliPay) {
                                    setAliPayEnabled(true);
                                } else {
                                    setAliPayEnabled(false);
                                }
                                if (wechatPay){
                                    setWechatPayEnabled(true);
                                }else{
                                    setWechatPayEnabled(false);
                                }

                                // With neither channel on, the buy button is disabled and shows
                                // its plain label without an amount.
                                if (!wechatPay && !aliPay) {
                                    btnBuy.setEnabled(false);
                                    btnBuy.setText("立即充值");
                                }
                            }

                            @Override
                            public void onError(ApiException ex) {

                            }

                            @Override
                            public void onFinish() {

                            }
                        }
                );
    }

    /**
     * Styles the Alipay radio button as usable or greyed. Enabled adds the yellow check selector
     * on the right and hides the aliweihu label. Disabled drops the selector, clears the group's
     * checked state and shows that label.
     */
    private void setAliPayEnabled(boolean enabled) {
        if (enabled) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_payment_alipay);
            drawable.setBounds(0, 0, ViewUtils.getDimension(R.dimen.dp_24), ViewUtils.getDimension(R.dimen.dp_24));
            Drawable drawable1 = getResources().getDrawable(R.drawable.selector_check_yellow);
            drawable1.setBounds(0, 0, ViewUtils.getDimension(R.dimen.dp_17), ViewUtils.getDimension(R.dimen.dp_17));
            rbtn_alipay.setCompoundDrawables(drawable, null, drawable1, null);
            rbtn_alipay.setTextColor(ColorUtils.getColor(R.color.color_141519));
            rbtn_alipay.setEnabled(true);

            rbtn_alipay.setChecked(true);
            rgPayment.check(R.id.rbtn_alipay);
            aliweihu.setVisibility(View.INVISIBLE);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_payment_alipay_gray);
            drawable.setBounds(0, 0, ViewUtils.getDimension(R.dimen.dp_24), ViewUtils.getDimension(R.dimen.dp_24));
            rbtn_alipay.setCompoundDrawables(drawable, null, null, null);
            rbtn_alipay.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
            // This clears every button in the group, including WeChat. setWechatPayEnabled runs
            // afterwards and re-checks WeChat if it is enabled.
            rgPayment.clearCheck();
            rbtn_alipay.setEnabled(false);
            rbtn_alipay.setChecked(false);
            aliweihu.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Same styling as setAliPayEnabled, for WeChat. When enabled, it checks WeChat only if Alipay
     * is not already the checked button. When disabled, it unchecks only itself and leaves the
     * group's selection alone.
     */
    private void setWechatPayEnabled(boolean enabled) {
        if (enabled) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_payment_wechat);
            drawable.setBounds(0, 0, ViewUtils.getDimension(R.dimen.dp_24), ViewUtils.getDimension(R.dimen.dp_24));
            Drawable drawable1 = getResources().getDrawable(R.drawable.selector_check_yellow);
            drawable1.setBounds(0, 0, ViewUtils.getDimension(R.dimen.dp_17), ViewUtils.getDimension(R.dimen.dp_17));
            rbtn_wechat.setCompoundDrawables(drawable, null, drawable1, null);
            rbtn_wechat.setTextColor(ColorUtils.getColor(R.color.color_141519));
            rbtn_wechat.setEnabled(true);
            if (rgPayment.getCheckedRadioButtonId() != R.id.rbtn_alipay){
                rgPayment.check(R.id.rbtn_wechat);
            }
            wechatweihu.setVisibility(View.INVISIBLE);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_payment_wechat_gray);
            drawable.setBounds(0, 0, ViewUtils.getDimension(R.dimen.dp_24), ViewUtils.getDimension(R.dimen.dp_24));
            rbtn_wechat.setCompoundDrawables(drawable, null, null, null);
            rbtn_wechat.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
            rbtn_wechat.setChecked(false);
            rbtn_wechat.setEnabled(false);
            wechatweihu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enables the buy button for any positive amount and shows the price after caculatePrice. For
     * example, a package priced 30 with no activity gives payAmount 30 and the amount appears
     * inside the label. Zero or less disables the button and restores the plain label.
     */
    private void updateBtnState(double amount) {
        if (amount > 0) {
            btnBuy.setEnabled(true);
            payAmount = caculatePrice(amount);
            btnBuy.setText("立即充值（" + CommonUtil.doubleToRestult(payAmount) + "元）");
        } else {
            btnBuy.setEnabled(false);
            btnBuy.setText("立即充值");
        }
    }

    /**
     * 计算活动价格
     *
     * @param amount
     * @return
     */
    private double caculatePrice(double amount) {
        // Before getPayConfig first succeeds, or when no activity is configured, the amount passes
        // through unchanged.
        if (payConfig == null || payConfig.getActivity() == null) {
            return amount;
        }
        PayConfig.ActivityBean activityBean = payConfig.getActivity();
        int activityType = activityBean.getActivityType();
        // Type 1 multiplies the amount by a factor picked from five bands: below 50, 50 to under
        // 200, 200 to under 1000, 1000 to under 5000, and 5000 or more. For example, 120 falls in
        // the second band, so with a getLianbaiCoin of 0.9 the result is 108. Type 2 and any other
        // type return the amount as is.
        if (activityType == 1) {
            double factor = 0.0;
            if (amount < 50) {
                factor = activityBean.getWushiCoin();
            } else if (amount >= 50 && amount < 200) {
                factor = activityBean.getLianbaiCoin();
            } else if (amount >= 200 && amount < 1000) {
                factor = activityBean.getYiqianCoin();
            } else if (amount >= 1000 && amount < 5000) {
                factor = activityBean.getWuqianCoin();
            } else if (amount >= 5000) {
                factor = activityBean.getWuqianPlusCoin();
            }
            return amount * factor;
        } else if (activityType == 2) {
            return amount;
        }
        return amount;
    }

    /**
     * Runs on the main thread for a posted RechargeEnvent. It fills in the first and second
     * recharge flags from orderInfo, which only the WeChat branch of recharge sets, then reports
     * success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WXSuccess(RechargeEnvent envent) {
        ToastUtils.show("购买成功");
        if (orderInfo!=null){
            envent.setFirstRecharge(orderInfo.getFirstRecharge());
            envent.setSecondRecharge(orderInfo.getSecondRecharge());
        }
        buySuccess(envent);
    }

    /**
     * Refreshes the user info after an Alipay success. The listener does nothing further.
     */
    public void afterbuy() {
        CommonRequest.getUserInfo(this, true, new CommonRequest.OnSuccessListener() {
            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Reloads the package config, which resets the grid to the default package, and sends the
     * RechargeSuccessful analytics event. The event carries payAmount, the channel and the two
     * recharge flags.
     */
    public void buySuccess(RechargeEnvent envent) {
        getPayConfig();
        Map<String, String> map = new HashMap<>();
        map.put("Amount", "" + payAmount);
        map.put("RechargeChannel", envent.getType());
        map.put("IsFirstTime", envent.getFirstRecharge() + "");
        map.put("IsSecondTime", envent.getSecondRecharge() + "");
        MobclickAgent.onEvent(AppManager.getsApplication(), "RechargeSuccessful", map);
    }

    /**
     * Coin count for the order. In custom mode the typed integer is the coin count, and an empty
     * field gives 0. Otherwise it is the selected package's bambooNum cast to int, or 0 when
     * nothing is selected (position below 0).
     */
    public int getCoinCount() {
        if (linInput.getVisibility() == View.VISIBLE) {
            String money = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(money)) {
                return 0;
            }
            return Integer.parseInt(money);
        } else {
            int pos = adapter.getSelectPos();
            if (pos < 0) {
                return 0;
            }
            return (int) rechargeSets.get(pos).getBambooNum();
        }
    }

    PayConfig payConfig;

    /**
     * Fetches packages and activity settings behind a progress dialog. The dialog is stopped in
     * onFinish, and errors are shown as a toast.
     */
    public void getPayConfig() {
        ProgressDialog.start();
        CoinRepository.getInstance()
                .getPayList()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(
                        new ApiCallback<PayConfig>() {
                            @Override
                            public void onError(ApiException ex) {
                                ToastUtils.show(ex.getMessage());
                            }

                            @Override
                            public void onFinish() {
                                ProgressDialog.stop();
                            }

                            @Override
                            public void onSuccess(PayConfig payConfig) {
                                BuyBambooActivity.this.payConfig = payConfig;
                                rechargeSets.clear();
                                List<PayConfig.RechargeSetsBean> newBeans = payConfig.getRechargeSets();
                                // The activity is passed to the adapter along with the list, so it
                                // can take the activity into account when drawing the package
                                // items.
                                rechargeSets.addAll(payConfig.getRechargeSets());
                                adapter.setConfig(payConfig.getActivity());
                                // Looks up the package whose id matches the server default. If it
                                // is found, that package is selected, the custom field is
                                // collapsed and the button is recomputed. If not, the grid only
                                // redraws and the current selection state is kept.
                                int defaultId = payConfig.getDefaultAmountId();
                                int pos = -1;
                                for (int i = 0; i < newBeans.size(); i++) {
                                    if (newBeans.get(i).getId() == defaultId) {
                                        pos = i;
                                        break;
                                    }
                                }
                                if (pos != -1) {
                                    adapter.setSelectPos(pos);
                                    setCustomItem(false);
                                    updateBtnState(getPrice());
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                );
    }

    /**
     * Amount to pay before any activity factor. It mirrors getCoinCount: in custom mode the same
     * typed integer serves as both price and coin count, while a preset package uses its own
     * bambooPrice.
     */
    public double getPrice() {
        if (linInput.getVisibility() == View.VISIBLE) {
            String money = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(money)) {
                return 0;
            }
            return Integer.parseInt(money);
        } else {
            int pos = adapter.getSelectPos();
            if (pos < 0) {
                return 0;
            }
            return rechargeSets.get(pos).getBambooPrice();
        }
    }

    /**
     * The adapter and its selection listener must exist before getPayConfig, because the reply
     * selects the default package through the adapter. The config and parameter requests then run
     * side by side.
     */
    @Override
    public void initViewAndData() {
        //充值页面打开
        MobclickAgent.onEvent(AppManager.getsApplication(), "RechargePageEnter");

        tvTitle.setText("充值");
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        // Grid spacing of 10dp and 7dp is converted to pixels for the current screen density.
        rvList.addItemDecoration(new GridItemDecoration(3, CommonUtil.dp2px(this, 10), CommonUtil.dp2px(this, 7), false));
        adapter = new BuyBambooAdapter(rechargeSets);
        adapter.setOnItemSelectedListener(new BuyBambooAdapter.OnItemSelectedListener() {
            @Override
            public void onSelected(int pos) {
                // Picking a preset closes the keyboard and collapses the custom field before
                // recomputing. Collapsing matters because getPrice reads the field whenever it is
                // visible.
                adapter.setSelectPos(pos);
                CommonUtil.hideInput(BuyBambooActivity.this, etInput);
                setCustomItem(false);
                updateBtnState(getPrice());
            }
        });
        rvList.setAdapter(adapter);
        etInput.addTextChangedListener(inputWatcher);
        getPayConfig();
        getParam();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_buy_bamboo;
    }

    @OnClick({R.id.iv_back, R.id.tv_agreement, R.id.lin_item_custom, R.id.et_input, R.id.btn_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // Tapping either the field or its container clears the grid selection, so exactly one
            // source of amount is active. On first opening, the field is focused, the cursor is
            // moved to the end and the keyboard is shown.
            case R.id.et_input:
            case R.id.lin_item_custom:
                adapter.setSelectPos(-1);
                if (linInput.getVisibility() == View.GONE) {
                    setCustomItem(true);
                    etInput.requestFocus();
                    etInput.setSelection(etInput.length());
                    CommonUtil.showInput(this, etInput);
                } else {
                    setCustomItem(true);
                }
                updateBtnState(getPrice());
                break;

            case R.id.tv_agreement:
                InnerWebActivity.start(this, "用户充值协议", "http://www.app-site.example/h5-recharge", false);
                break;
            case R.id.btn_buy:
                String money = etInput.getText().toString().trim();
                // The limits apply only to a non-empty custom amount. A value out of range is
                // replaced by the limit and the tap ends without ordering. For example, with
                // maxBambooNum 10000 an input of 20000 becomes 10000 and the user must tap again.
                if (linInput.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(money)) {
                    int payMoney = Integer.parseInt(money);
                    if (maxBambooNum != 0 && payMoney > maxBambooNum) {
                        ToastUtils.show("最高充值" + maxBambooNum + "金币");
                        etInput.setText("" + maxBambooNum);
                        etInput.setSelection(etInput.getText().toString().length());
                        return;
                    }

                    if (minBambooNum != 0 && payMoney < minBambooNum) {
                        ToastUtils.show("最低充值" + minBambooNum + "金币");
                        etInput.setText("" + minBambooNum);
                        etInput.setSelection(etInput.getText().toString().length());
                        return;
                    }
                }

                // Checks the price first, then the coin count, showing a separate toast for each.
                // Both come from the same selection, so in practice they are zero together.
                double price = getPrice();
                int coin = getCoinCount();
                if (price == 0) {
                    ToastUtils.show("请先选择充值金额");
                    return;
                }
                if (coin == 0) {
                    ToastUtils.show("请先选择金币数量");
                    return;
                }
                // The activity id stays empty when no activity is configured and is sent as is.
                String activityId = "";
                if (payConfig != null && payConfig.getActivity() != null) {
                    activityId = payConfig.getActivity().getId();
                }

                String payType = "";
                if (rgPayment.getCheckedRadioButtonId() == R.id.rbtn_alipay) {
                    payType = "ALIPAY";
                }
                if (rgPayment.getCheckedRadioButtonId() == R.id.rbtn_wechat) {
                    payType = "WECHAT";
                }
                // With no payment button checked, the tap ends silently without a message.
                if (TextUtils.isEmpty(payType)) {
                    return;
                }
                recharge(payType, coin, activityId);
                break;
        }
    }

    private OrderInfo orderInfo = null;

    /**
     * Creates an order on the server for the chosen channel and coin count, then starts the
     * matching payment SDK. Server errors are shown as a toast, and the progress dialog stops in
     * onFinish whatever the outcome.
     */
    public void recharge(String payType, int coin, String activityId) {
        ProgressDialog.start();
        CoinRepository.getInstance()
                .recharge(payType, coin, activityId)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(
                        new ApiCallback<OrderInfo>() {
                            @Override
                            public void onError(ApiException ex) {
                                ToastUtils.show(ex.getMessage());
                            }

                            @Override
                            public void onFinish() {
                                ProgressDialog.stop();
                            }

                            @Override
                            public void onSuccess(OrderInfo order) {
                                if (TextUtils.equals(payType, "WECHAT")) {
                                    // orderInfo is kept so that WXSuccess can later add the
                                    // recharge flags. The app id is stored globally, since the
                                    // WeChat callback path can read it from Constant.WX_APPId.
                                    orderInfo = order;
                                    Constant.WX_APPId = order.getAppId();
                                    IWXAPI msgApi = WXAPIFactory.createWXAPI(BuyBambooActivity.this, order.getAppId());
                                    // If WeChat is missing, the flow stops after the toast and no
                                    // request is sent.
                                    if (!CommonUtil.isWeixinExist(msgApi, getApplicationContext())) {
                                        ToastUtils.show("请安装微信");
                                        return;
                                    }
                                    PayReq request = new PayReq();
                                    request.appId = order.getAppId();
                                    request.partnerId = order.getPartnerid();
                                    request.prepayId = order.getPrepayid();
                                    request.nonceStr = order.getNoncestr();
                                    request.timeStamp = order.getTimestamp();
                                    // The fixed packageValue and the signed fields from the order
                                    // make up the payment request that the WeChat SDK sends on.
                                    // This method does not handle the result.
                                    request.packageValue = "Sign=WXPay";
                                    request.sign = order.getSign();
                                    request.extData = "app data";
                                    msgApi.sendReq(request);
                                } else {
                                    Alipay alipay = new Alipay();
                                    alipay.payV2(
                                            BuyBambooActivity.this,
                                            order.getOrderString(),
                                            new Alipay.OnPayListener() {
                                                @Override
                                                public void onSuccess(String tradeNo) {
                                                    // Alipay reports success directly here. This branch
                                                    // logs analytics, posts RefreshWalletEvent so wallet
                                                    // views reload, and refreshes the user info; the
                                                    // WeChat path instead goes through WXSuccess.
                                                    buySuccess(new RechargeEnvent("ALIPAY", order.getFirstRecharge(), order.getSecondRecharge()));
                                                    ToastUtils.show("购买成功");
                                                    EventBus.getDefault().post(new RefreshWalletEvent());
                                                    afterbuy();
                                                }

                                                @Override
                                                public void onFail(String msg) {
                                                    // Any failure, including the user backing out, shows
                                                    // the cancelled message and leaves the order unpaid.
                                                    ToastUtils.show("本次充值已取消");
                                                }
                                            }
                                    );
                                }
                            }
                        }
                );
    }

    /**
     * Switches between the editable custom field and the other-amount label, and restyles the
     * custom item. getPrice and getCoinCount choose their source from the field's visibility.
     */
    public void setCustomItem(boolean show) {
        if (show) {
            linItemCustom.setBackgroundResource(R.drawable.bg_stroke_ffa902_solid_ffa90215);
            linInput.setVisibility(View.VISIBLE);
            tvOtherAmount.setVisibility(View.GONE);
        } else {
            linItemCustom.setBackgroundResource(R.drawable.bg_stroke_f5f5f9_solid_ffffff);
            linInput.setVisibility(View.GONE);
            tvOtherAmount.setVisibility(View.VISIBLE);
        }
    }

}
