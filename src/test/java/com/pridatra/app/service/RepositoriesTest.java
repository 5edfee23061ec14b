/*
 * Runs the repositories end to end against Backend, which is started once for the class: SMS and
 * password login, betting, coin giving, shop purchases and the expired-token path. value and error
 * await an Observable through Backend.await and return either its first value or its ApiException,
 * and fail the test otherwise. LoginSteps sets the session before each call that needs a user, so
 * the order of steps decides whose account each call uses. Balance checks read the same account
 * before and after one action, so the expected differences hold only if nothing else spends from
 * it in between.
 */
package com.pridatra.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pridatra.app.Backend;
import com.pridatra.app.LoginSteps;
import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.entity.BetResult;
import com.pridatra.app.entity.LoginInfo;
import com.pridatra.app.entity.SendRecord;
import com.pridatra.app.entity.ShopItemInfo;
import com.pridatra.app.event.TokenOutEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.service.coin.CoinRepository;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.service.shop.ShopRepository;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.StringUtil;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The app's repositories against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Fails on any error, then takes only the first emitted value; a stream that completes empty
     * throws IndexOutOfBoundsException here.
     */
    static <T> T value(Observable<T> observable) {
        TestObserver<T> o = Backend.await(observable);
        o.assertNoErrors();
        return o.values().get(0);
    }

    /**
     * A raw network error fails this assertion instead of being returned.
     */
    static ApiException error(Observable<?> observable) {
        TestObserver<?> o = Backend.await(observable);
        o.assertError(ApiException.class);
        return (ApiException) o.errors().get(0);
    }

    static String device() {
        return CommonUtil.getDeviceId(AppManager.getsApplication());
    }

    @Test
    public void loginBySmsAndPasswordRefusesWrongCodeAndPassword() {
        UserRepository users = UserRepository.getInstance();
        String phone = LoginSteps.freshPhone();
        value(users.sendSms(phone, "86"));
        String code = Backend.smsCode(phone);
        // Adds one to the first digit, wrapping 9 to 0, so the wrong code always differs; for
        // example 934512 becomes 034512.
        String wrong = (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);
        assertEquals("验证码错误或已过期", error(users.loginRegisterBySms(phone, "86", wrong, device())).getMessage());
        LoginInfo sms = value(users.loginRegisterBySms(phone, "86", code, device()));
        // A fresh phone logging in by SMS comes back with registered 1, while the known account
        // below comes back with 0.
        assertEquals(1, sms.getRegistered());
        assertEquals(phone, sms.getPhone());
        assertFalse(sms.getTokenBean().getToken().isEmpty());

        assertEquals("手机号或密码错误", error(users.loginRegisterByPwd("13800000002", "86",
                StringUtil.md5("pwd67891"), device())).getMessage());
        LoginInfo pwd = value(users.loginRegisterByPwd("13800000002", "86", StringUtil.md5("pwd67890"), device()));
        assertEquals(0, pwd.getRegistered());
        assertEquals("13800000002", pwd.getPhone());
    }

    @Test
    public void betIsRefusedForBalanceAndTakenWhenCovered() {
        BetGroup group = null;
        for (BetGroup g : value(LiveRepository.getInstance().getBetGroup(1001))) {
            // Keeps the last group whose status is 1; if no group has status 1, group stays null
            // and the next line throws.
            group = g.getStatus() == 1 ? g : group;
        }
        BetGroup.ItemsBean item = group.getItems().get(0);

        LoginSteps.sms(LoginSteps.freshPhone());
        // A just-registered account cannot cover the 10-coin stake, and this comes back as a
        // BetResult with status 0, not as an error.
        BetResult poor = value(LiveRepository.getInstance().doBet(10, item.getItemId(), 0, 1, group.getStage(),
                item.getRate(), 20001));
        assertEquals(0, poor.getStatus());
        assertEquals("余额不足，请充值后再预言", poor.getMessage());

        LoginSteps.password("13800000001", "abc12345");
        double before = LoginSteps.profile().getAvailableCoin();
        BetResult taken = value(LiveRepository.getInstance().doBet(10, item.getItemId(), 0, 1, group.getStage(),
                item.getRate(), 20001));
        assertEquals(taken.getMessage(), 1, taken.getStatus());
        // The balance must drop by exactly the 10 staked; the 0.001 delta absorbs floating-point
        // error in the coin values.
        assertEquals(before - 10, LoginSteps.profile().getAvailableCoin(), 0.001);
    }

    @Test
    public void giveIsStartedAndAccepted() {
        String receiverPhone = LoginSteps.freshPhone();
        LoginInfo receiver = LoginSteps.sms(receiverPhone);
        LoginSteps.password("13800000001", "abc12345");
        double before = LoginSteps.profile().getAvailableCoin();
        // startGive takes the sender's SMS code as its last argument, so the code is requested
        // first.
        value(UserRepository.getInstance().sendSms("13800000001", "86"));
        value(CoinRepository.getInstance().startGive(50, null, receiverPhone, Backend.smsCode("13800000001")));
        // The first record on page 1 of the give list is taken as the order just started.
        String orderNo = value(CoinRepository.getInstance().getGiveData(1, 40)).getRecords().get(0).getOrderNo();
        assertEquals(before - 50, LoginSteps.profile().getAvailableCoin(), 0.001);

        // Switches the session to the receiver before accepting the order and listing it.
        LoginSteps.as(receiver);
        value(CoinRepository.getInstance().acceptGive(orderNo));
        SendRecord record = value(CoinRepository.getInstance().getGivenData(1, 40)).getRecords().get(0);
        assertEquals(orderNo, record.getOrderNo());
        assertEquals("ZJ_ORDER_ACCEPT", record.getCurrentStatus());
        assertEquals("13800000001", record.getPhone());
    }

    @Test
    public void shopPurchaseOverTheLimitIsRefusedAndWithinItIsTaken() {
        LoginSteps.password("13800000001", "abc12345");
        ShopItemInfo goods = value(ShopRepository.getInstance().getGoodsList(1, 40)).getRecords().get(0);
        assertEquals("该商品单次最多兑换" + goods.getOnceMaxBuyNum() + "个",
                error(ShopRepository.getInstance().buyGoods(goods.getId(), goods.getOnceMaxBuyNum() + 1)).getMessage());
        double before = LoginSteps.profile().getAvailableCoin();
        assertFalse(value(ShopRepository.getInstance().buyGoods(goods.getId(), 1)).getOrderNo().isEmpty());
        // The price is parsed from the discounted-price string, so the balance must fall by the
        // price after discount.
        assertEquals(before - Double.parseDouble(goods.getAfterDiscountPrice()), LoginSteps.profile().getAvailableCoin(), 0.001);
    }

    public static class TokenOuts {
        final List<TokenOutEvent> events = new ArrayList<>();

        @Subscribe
        public void onTokenOut(TokenOutEvent event) {
            // Adds under the list's lock because delivery may come from a thread other than the
            // test's.
            synchronized (events) {
                events.add(event);
            }
        }
    }

    @Test
    public void endedTokenGetsTheTokenExpiredPath() {
        LoginSteps.sms(LoginSteps.freshPhone());
        value(UserRepository.getInstance().logout());
        TokenOuts outs = new TokenOuts();
        // Registered only after logout, so an event from the logout itself is not counted; finally
        // unregisters even when an assertion fails.
        EventBus.getDefault().register(outs);
        try {
            ApiException e = error(UserRepository.getInstance().getUserProfile());
            assertEquals("401", e.getStatusCode());
            // Exactly one TokenOutEvent for the one failed profile call.
            assertEquals(1, outs.events.size());
            assertTrue(outs.events.get(0).getMessage().length() > 0);
        } finally {
            EventBus.getDefault().unregister(outs);
        }
    }
}
