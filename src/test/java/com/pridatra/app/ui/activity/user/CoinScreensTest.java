/*
 * Drives the coin screens end to end against the local backend started once per class: top-up
 * pricing and order totals, the full life of a coin give (start, accept, confirm or cancel), and
 * the checks that refuse a bad give. The static helpers `row`, `tapInRecords` and
 * `startGiveFromScreen` carry the shared steps, and `ShopScreensTest` reuses `row`. Each test logs
 * in first, because every screen and repository call acts for the logged-in account. Balances of
 * the shared 13800000001 account are read before each give and compared relatively, because other
 * tests also change them.
 */
package com.pridatra.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.app.Backend;
import com.pridatra.app.LoginSteps;
import com.pridatra.app.R;
import com.pridatra.app.UiSteps;
import com.pridatra.app.entity.LoginInfo;
import com.pridatra.app.service.coin.CoinRepository;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.ui.dialog.CommonDialog;
import com.pridatra.app.ui.dialog.SmsVerifyDialog;
import com.pridatra.app.ui.fragment.SendGiveFragment;
import com.pridatra.app.ui.fragment.SendReceiveFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Top-up, coin gives and their records, wallet records, on the screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoinScreensTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The row of a list, laid out so it can be tapped. */
    static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed size makes the RecyclerView bind its rows. Without
        // this, `findViewHolderForAdapterPosition` finds no holder in an undrawn test window and
        // the `.itemView` access throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Only positions that fit in the 1080 by 1920 area get a holder, so the position must be
        // one of the first visible rows.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the records screen on a tab and taps a button of the first row of the tab's list. */
    static SendRecordActivity tapInRecords(int tab, Class<? extends Fragment> list, int button) {
        // The `tab` extra picks which tab the records screen opens on: 0 pairs with
        // `SendReceiveFragment` and 1 with `SendGiveFragment` in the tests below.
        Intent intent = new Intent().putExtra("tab", tab);
        SendRecordActivity records = Robolectric.buildActivity(SendRecordActivity.class, intent).setup().get();
        LoginSteps.run(1500);
        // The first row is the newest record, which is the give just started in the calling test.
        UiSteps.tap(row(UiSteps.shown(records, list).getView().findViewById(R.id.rv_list), 0).findViewById(button));
        return records;
    }

    /**
     * Starts a give through the send screen, the SMS dialog and its code, then checks the toast
     * and the move to the give-records tab. The giver must already be logged in, and the receiver
     * phone must be registered.
     */
    static void startGiveFromScreen(String giverPhone, String receiverPhone, String amount) {
        SendBambooActivity send = Robolectric.buildActivity(SendBambooActivity.class).setup().get();
        UiSteps.type(send.findViewById(R.id.et_amount), amount);
        UiSteps.type(send.findViewById(R.id.et_number), receiverPhone);
        // The agreement toggle must be set, or the confirm button stays disabled (see the refusal
        // test below).
        UiSteps.tap(send.findViewById(R.id.iv_agree));
        // Clearing the record of started activities first lets `nextStarted` below see only the
        // screen this confirmation opens.
        UiSteps.clearStarted();
        UiSteps.tap(send.findViewById(R.id.btn_sure));
        SmsVerifyDialog sms = UiSteps.shown(send, SmsVerifyDialog.class);
        TextView getCode = sms.getRootView().findViewById(R.id.tv_getcode);
        // The wait is bounded at 100 idle steps so a code that never arrives fails at the
        // assertions instead of hanging the test.
        for (int i = 0; i < 100 && !getCode.getText().toString().endsWith("s后重发"); i++) {
            Backend.idle(50); // until the code is sent and its countdown runs
        }
        // The code is read back from the backend for the giver's phone, so it only exists after
        // the wait above has seen the countdown.
        UiSteps.type(sms.getRootView().findViewById(R.id.et_code), Backend.smsCode(giverPhone));
        UiSteps.tap(sms.getRootView().findViewById(R.id.btn_sure));
        UiSteps.expectToast("已发起" + amount + "金币的赠送");
        // A default of 0 means a missing extra fails the check, because 1 is the give tab.
        assertEquals(1, UiSteps.nextStarted(SendRecordActivity.class).getIntExtra("tab", 0));
    }

    @Test
    public void topUpFromTheWalletCreatesAnUnpaidOrderAndLeavesTheBalance() {
        LoginSteps.sms(LoginSteps.freshPhone());
        // The phone comes from `freshPhone`, so the wallet history holds only what registration
        // created. The first row's name is checked against the registration entry.
        WalletRecordActivity wallet = Robolectric.buildActivity(WalletRecordActivity.class).setup().get();
        Backend.idle(500);
        RecyclerView history = wallet.findViewById(R.id.rv_record);
        assertEquals("注册赠送", ((TextView) row(history, 0).findViewById(R.id.tv_name)).getText().toString());
        UiSteps.clearStarted();
        UiSteps.tap(wallet.findViewById(R.id.mImgRecharge));

        BuyBambooActivity buy = Robolectric.buildActivity(BuyBambooActivity.class,
                UiSteps.nextStarted(BuyBambooActivity.class)).setup().get();
        Backend.idle(500);
        assertTrue(((RadioButton) buy.findViewById(R.id.rbtn_alipay)).isChecked());
        assertEquals(View.VISIBLE, buy.findViewById(R.id.wechatweihu).getVisibility());
        // The preset of 300 coins costs what 300 typed coins do: 300元 less the activity's 0.85.
        assertEquals("¥255", ((TextView) row(buy.findViewById(R.id.rv_list), 1).findViewById(R.id.tv_price)).getText().toString());
        Button pay = buy.findViewById(R.id.btn_buy);
        assertEquals("立即充值（255元）", pay.getText().toString());
        // Calls `recharge` directly with the coin count and activity id the screen holds, to
        // inspect the order the pay button would request. The button itself only reports a
        // cancelled payment here.
        String order = Backend.await(CoinRepository.getInstance().recharge("ALIPAY", buy.getCoinCount(), buy.payConfig.getActivity().getId()))
                .values().get(0).getOrderString();
        assertTrue(order, order.contains("\"total_amount\":\"255.0\""));
        UiSteps.tap(pay);
        UiSteps.expectToast("本次充值已取消");
        // The account starts with 8 coins, and an unpaid order leaves that unchanged.
        assertEquals(8, LoginSteps.profile().getAvailableCoin(), 0.001);
    }

    @Test
    public void aCustomAmountIsOrderedAtThePriceThePayButtonShows() {
        LoginSteps.password("13800000001", "abc12345");
        BuyBambooActivity buy = Robolectric.buildActivity(BuyBambooActivity.class).setup().get();
        Backend.idle(500);
        UiSteps.tap(buy.findViewById(R.id.lin_item_custom));
        UiSteps.type(buy.findViewById(R.id.et_input), "100");
        assertEquals("立即充值（100元）", ((Button) buy.findViewById(R.id.btn_buy)).getText().toString());
        // The order the pay button asks for, with the screen's coin count.
        String order = Backend.await(CoinRepository.getInstance().recharge("ALIPAY", buy.getCoinCount(), ""))
                .values().get(0).getOrderString();
        assertTrue(order, order.contains("\"total_amount\":\"100.0\""));
    }

    @Test
    public void giveMovesThroughStartAcceptAndConfirm() {
        String receiverPhone = LoginSteps.freshPhone();
        LoginInfo receiver = LoginSteps.sms(receiverPhone);
        LoginInfo giver = LoginSteps.password("13800000001", "abc12345");
        // The shared giver account's balance is captured after logging in, so each assertion below
        // is relative to it.
        double before = LoginSteps.profile().getAvailableCoin();

        startGiveFromScreen("13800000001", receiverPhone, "100");
        // Starting a give takes the 100 coins from the giver's available balance at once.
        assertEquals(before - 100, LoginSteps.profile().getAvailableCoin(), 0.001);

        LoginSteps.as(receiver);
        tapInRecords(0, SendReceiveFragment.class, R.id.tv_accept);
        UiSteps.expectToast("等待对方确认");
        // Accepting alone does not pay the receiver, who still holds the 8 coins of a new account.
        assertEquals(8, LoginSteps.profile().getAvailableCoin(), 0.001);

        LoginSteps.as(giver);
        SendRecordActivity records = tapInRecords(1, SendGiveFragment.class, R.id.tv_confirm);
        // Confirming goes through a `CommonDialog`, whose confirm button completes the give.
        UiSteps.tap(UiSteps.shown(records, CommonDialog.class).getRootView().findViewById(R.id.tv_confirm));
        UiSteps.expectToast("该赠送已完成");
        assertEquals(before - 100, LoginSteps.profile().getAvailableCoin(), 0.001);
        // After confirmation nothing stays frozen, and the giver's available balance stays 100
        // down.
        assertEquals(0, LoginSteps.profile().getFrozenCoin(), 0.001);
        LoginSteps.as(receiver);
        // The receiver now holds 8 + 100 = 108.
        assertEquals(108, LoginSteps.profile().getAvailableCoin(), 0.001);
    }

    @Test
    public void giveCancelledByTheReceiverReturnsTheCoins() {
        String receiverPhone = LoginSteps.freshPhone();
        LoginInfo receiver = LoginSteps.sms(receiverPhone);
        LoginSteps.password("13800000001", "abc12345");
        double before = LoginSteps.profile().getAvailableCoin();
        // Sends an SMS (area code 86) first, so `Backend.smsCode` has a code for the giver when
        // `startGive` runs through the repository instead of the screen.
        Backend.await(UserRepository.getInstance().sendSms("13800000001", "86"));
        Backend.await(CoinRepository.getInstance().startGive(60, null, receiverPhone, Backend.smsCode("13800000001")))
                .assertNoErrors();
        assertEquals(before - 60, LoginSteps.profile().getAvailableCoin(), 0.001);

        LoginSteps.as(receiver);
        SendRecordActivity records = tapInRecords(0, SendReceiveFragment.class, R.id.tv_cancel);
        UiSteps.tap(UiSteps.shown(records, CommonDialog.class).getRootView().findViewById(R.id.tv_confirm));
        UiSteps.expectToast("该赠送已取消");
        // Cancelling leaves the receiver at the starting 8 coins.
        assertEquals(8, LoginSteps.profile().getAvailableCoin(), 0.001);
        // The giver's `LoginInfo` was not kept, so the giver logs in by password again to read the
        // balance. The 60 coins are back, so the balance equals `before`.
        LoginSteps.password("13800000001", "abc12345");
        assertEquals(before, LoginSteps.profile().getAvailableCoin(), 0.001);
    }

    @Test
    public void giveWithAnEmptyAmountOrToAnUnknownPhoneIsRefused() {
        LoginSteps.password("13800000001", "abc12345");
        SendBambooActivity send = Robolectric.buildActivity(SendBambooActivity.class).setup().get();
        Button sure = send.findViewById(R.id.btn_sure);
        UiSteps.type(send.findViewById(R.id.et_number), "13800000002");
        UiSteps.tap(send.findViewById(R.id.iv_agree));
        // With the amount still empty, the confirm button stays disabled even though a phone is
        // typed and the agreement is set.
        assertFalse(sure.isEnabled());

        UiSteps.type(send.findViewById(R.id.et_amount), "100");
        UiSteps.type(send.findViewById(R.id.et_number), LoginSteps.freshPhone());
        // A fresh phone has no account. The refusal toast shows, and no `SmsVerifyDialog` opens,
        // so the check runs before any code is sent.
        UiSteps.tap(sure);
        UiSteps.expectToast("对方手机号未注册");
        assertTrue(send.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof SmsVerifyDialog));
    }
}
