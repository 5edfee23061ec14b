/*
 * Walks the login screens under Robolectric against Backend: the first-run agreement, SMS
 * registration, password login, the third-party buttons and password reset. UiSteps opens
 * activities, taps, types and checks toasts and started intents, and closeAll runs after each test
 * so no screen carries over into the next. State shared between tests lives in SPUtil flags
 * (isFirst, roomGuide, loginafterguide) and in UserManager, so each test sets the flags it relies
 * on before it opens a screen. Backend.idle lets asynchronous replies and timers run before the
 * next check.
 */
package com.pridatra.app.ui.activity.login;

import static com.pridatra.app.UiSteps.expectToast;
import static com.pridatra.app.UiSteps.nextStarted;
import static com.pridatra.app.UiSteps.tap;
import static com.pridatra.app.UiSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.pridatra.app.Backend;
import com.pridatra.app.LoginSteps;
import com.pridatra.app.R;
import com.pridatra.app.UiSteps;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.ChatRoomManager;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.common.InnerWebActivity;
import com.pridatra.app.ui.activity.guide.GuideActivity;
import com.pridatra.app.ui.activity.user.UserAgreeMentActivity;
import com.pridatra.app.ui.dialog.CommonDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * First run, login by SMS code and by password, third-party buttons, password reset.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @After
    public void closeScreens() {
        UiSteps.closeAll();
    }

    private static LoginActivity openLogin() {
        return UiSteps.open(LoginActivity.class);
    }

    @Test
    public void firstRunShowsTheAgreementUntilItIsAccepted() {
        // (The room guide, which the first room starts, has its own test.)
        SPUtil.getInstance().setBoolean("roomGuide", false);
        UiSteps.open(MainActivity.class);
        // With isFirst still unset, opening MainActivity must start the agreement screen.
        nextStarted(UserAgreeMentActivity.class);

        UserAgreeMentActivity first = UiSteps.open(UserAgreeMentActivity.class);
        CommonDialog dialog = UiSteps.shown(first, CommonDialog.class);
        TextView message = dialog.getRootView().findViewById(R.id.tv_message);
        // The links are tappable only through a LinkMovementMethod.
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        // Exactly two clickable spans; the titles checked below show that the first opens the user
        // agreement and the second the privacy page.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(message);
        Intent web = nextStarted(InnerWebActivity.class);
        assertEquals("用户协议", web.getStringExtra("title"));
        links[1].onClick(message);
        assertEquals("隐私协议", nextStarted(InnerWebActivity.class).getStringExtra("title"));
        // Opening the page with the captured intent checks that the title extra reaches the text
        // at the top of the page.
        InnerWebActivity page = UiSteps.open(InnerWebActivity.class, web);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_left)).getText().toString());

        // "暂不使用" leaves the app without writing the flag.
        tap(dialog.getRootView().findViewById(R.id.tv_cancel));
        assertTrue(first.isFinishing());
        // getBoolean with a default of true still returns true, which shows isFirst was never
        // written.
        assertTrue(SPUtil.getInstance().getBoolean("isFirst", true));

        UserAgreeMentActivity second = UiSteps.open(UserAgreeMentActivity.class);
        View agree = UiSteps.shown(second, CommonDialog.class).getRootView().findViewById(R.id.tv_confirm);
        assertEquals("同意", ((TextView) agree).getText().toString());
        tap(agree);
        // Agreeing writes isFirst as false, then starts LoginActivity and finishes the agreement
        // screen.
        assertFalse(SPUtil.getInstance().getBoolean("isFirst", true));
        nextStarted(LoginActivity.class);
        assertTrue(second.isFinishing());

        UiSteps.clearStarted();
        UiSteps.open(MainActivity.class);
        Intent started;
        // Drains every intent MainActivity started; none of them may be the agreement screen now
        // that isFirst is false.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNotEquals(UserAgreeMentActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void newPhoneRegistersBySmsCodeAndIsKeptLoggedIn() {
        SPUtil.getInstance().setBoolean("isFirst", false);
        MainActivity main = UiSteps.open(MainActivity.class);
        Backend.idle(500);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // While logged out, the end drawer is locked closed; after login the same drawer must be
        // unlocked.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.END));

        LoginActivity login = openLogin();
        tap(login.tvSmsLogin);
        assertEquals(View.VISIBLE, login.linCode.getVisibility());
        assertEquals("登录/注册", login.btnLogin.getText().toString());

        // An empty number and then a short one each stop the request with their own toast before
        // any SMS is sent.
        tap(login.tvGetcode);
        expectToast(text(R.string.mobile_cant_empty));
        type(login.etMobile, "1380000");
        tap(login.tvGetcode);
        expectToast(text(R.string.mobile_format_error));

        String phone = LoginSteps.freshPhone();
        type(login.etMobile, phone);
        tap(login.tvGetcode);
        expectToast(text(R.string.msgcode_send));
        String code = UiSteps.newSmsCode(phone, null);
        Backend.idle(300);
        // After the idle, the countdown has started: the button shows the seconds left and stays
        // disabled.
        assertTrue(login.tvGetcode.getText().toString().matches("\\d+s后重发"));
        assertFalse(login.tvGetcode.isEnabled());

        // Picks a code that always differs from the real one.
        type(login.etCode, code.equals("000000") ? "111111" : "000000");
        tap(login.btnLogin);
        expectToast("验证码错误或已过期");
        assertFalse(UserManager.getInstance().isLogin());

        type(login.etCode, code);
        tap(login.btnLogin);
        expectToast(text(R.string.login_success));
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(phone, UserManager.getInstance().getUser().getPhone());
        assertFalse(UserManager.getInstance().getImToken().isEmpty());
        // Registration also grants a bonus, announced in a second toast after the login toast.
        expectToast("您已获得注册赠送8金币");
        Backend.idle(500);
        assertTrue(ChatRoomManager.getInstance().isLogin());
        // MainActivity got LoginEvent: the user drawer opens now.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.END));
        // The first login goes through the guide once.
        assertEquals(4, nextStarted(GuideActivity.class).getIntExtra("type", 0));
        // The flag is false once the guide has started; later tests set it to false by hand before
        // they log in.
        assertFalse(SPUtil.getInstance().getBoolean("loginafterguide", true));
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndTakesTheRightOne() {
        SPUtil.getInstance().setBoolean("loginafterguide", false);
        LoginActivity login = openLogin();
        // Password mode is the default, and tapping the toggle twice must return to it with the
        // code row hidden.
        assertEquals(View.VISIBLE, login.linPwd.getVisibility());
        assertEquals("请输入8-20位密码", login.etPwd.getHint().toString());
        tap(login.tvSmsLogin);
        tap(login.tvSmsLogin);
        assertEquals(View.VISIBLE, login.linPwd.getVisibility());
        assertEquals(View.GONE, login.linCode.getVisibility());

        type(login.etMobile, "13800000002");
        type(login.etPwd, "pwd678");
        // A six-character password keeps the button disabled; the eight-letter one below enables
        // it but fails the format check.
        assertFalse(login.btnLogin.isEnabled());
        type(login.etPwd, "abcdefgh");
        tap(login.btnLogin);
        expectToast(text(R.string.password_format_error));
        type(login.etPwd, "pwd67891");
        tap(login.btnLogin);
        expectToast("手机号或密码错误");
        assertFalse(UserManager.getInstance().isLogin());

        type(login.etPwd, "pwd67890");
        tap(login.btnLogin);
        expectToast(text(R.string.login_success));
        assertEquals("13800000002", UserManager.getInstance().getUser().getPhone());
        // With loginafterguide false, a successful login starts MainActivity.
        nextStarted(MainActivity.class);
    }

    @Test
    public void thirdPartyButtonsNeverLogInAndSayWhy() {
        LoginActivity login = openLogin();
        tap(login.findViewById(R.id.iv_wechat));
        expectToast("请安装微信");
        // The QQ stand-in reports an error at once; LoginActivity's listener only logs it.
        tap(login.findViewById(R.id.iv_qq));
        // The idle between taps lets the second button's asynchronous error arrive before the
        // third tap.
        Backend.idle(500);
        tap(login.findViewById(R.id.iv_alipay));
        expectToast("授权失败");
        assertFalse(UserManager.getInstance().isLogin());
        // None of the buttons logs in or finishes the login screen.
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetByCodeThenLogsIn() {
        SPUtil.getInstance().setBoolean("loginafterguide", false);
        String phone = LoginSteps.freshPhone();
        LoginActivity login = openLogin();
        type(login.etMobile, phone);
        tap(login.tvForgetPwd);
        // A phone the backend does not know gets a toast, and no reset screen starts.
        expectToast("该手机号未注册");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Registered by SMS elsewhere, without a password yet.
        Backend.await(UserRepository.getInstance().sendSms(phone, "86")).assertComplete();
        Backend.await(UserRepository.getInstance().loginRegisterBySms(phone, "86", Backend.smsCode(phone),
                CommonUtil.getDeviceId(AppManager.getsApplication()))).assertComplete();
        tap(login.tvForgetPwd);
        // The registration check is asynchronous, so the test idles before looking for
        // ForgetPwdActivity, which gets the phone in its mobile extra.
        Backend.idle(500);
        Intent intent = nextStarted(ForgetPwdActivity.class);
        assertEquals(phone, intent.getStringExtra("mobile"));

        // Keeps the current code so the one sent when the screen opens can be told apart from it.
        String before = Backend.smsCode(phone);
        ForgetPwdActivity reset = UiSteps.open(ForgetPwdActivity.class, intent);
        assertEquals("请设置8-20位密码", reset.etPwd.getHint().toString());
        // The code is sent as the screen opens.
        type(reset.etCode, UiSteps.newSmsCode(phone, before));
        type(reset.etPwd, "abcdefgh");
        tap(reset.btnDone);
        // Letters alone fail the reset screen's own two-kinds check.
        expectToast("新密码至少包含字母、数字、符号2种组合");
        // 18 characters: the field takes all that the 8-20 rule allows.
        type(reset.etPwd, "Abcd1234efgh5678ij");
        // The text reads back unchanged, so no input filter shortened it.
        assertEquals("Abcd1234efgh5678ij", reset.etPwd.getText().toString());
        tap(reset.btnDone);
        expectToast(" 密码设置成功");
        assertTrue(reset.isFinishing());

        // The login screen is still open underneath, so the new password is typed there, where the
        // mobile field still holds the phone.
        type(login.etPwd, "Abcd1234efgh5678ij");
        tap(login.btnLogin);
        expectToast(text(R.string.login_success));
        assertEquals(phone, UserManager.getInstance().getUser().getPhone());
    }
}
