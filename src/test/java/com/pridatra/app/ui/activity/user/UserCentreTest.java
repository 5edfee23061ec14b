/*
 * Covers the user centre against the local backend: the drawer and the screens it opens, nickname
 * and introduction edits, avatar upload, account settings with password setup and logout, and the
 * two-step phone change. Before each test `logIn` registers and logs in a fresh phone by SMS and
 * keeps its phone and `LoginInfo` in fields. `closeScreens` closes every opened screen afterwards
 * so the next test starts without them. Server state is checked through `LoginSteps.profile`, and
 * screen state through the shown views.
 */
package com.pridatra.app.ui.activity.user;

import static com.pridatra.app.UiSteps.expectToast;
import static com.pridatra.app.UiSteps.nextStarted;
import static com.pridatra.app.UiSteps.tap;
import static com.pridatra.app.UiSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.app.Backend;
import com.pridatra.app.LoginSteps;
import com.pridatra.app.R;
import com.pridatra.app.UiSteps;
import com.pridatra.app.entity.LoginInfo;
import com.pridatra.app.event.DrawerEvent;
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.login.ForgetPwdActivity;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.dialog.CommonDialog;
import com.pridatra.app.ui.dialog.SheetDialog;
import com.pridatra.app.ui.fragment.UserFragment;

import io.reactivex.observers.TestObserver;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The user drawer, profile editing, account settings, phone change and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    private String phone;
    private LoginInfo login;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void logIn() {
        // The `isFirst` preference is stored as false before the login and any screen of this
        // test.
        SPUtil.getInstance().setBoolean("isFirst", false);
        phone = LoginSteps.freshPhone();
        login = LoginSteps.sms(phone);
    }

    @After
    public void closeScreens() {
        UiSteps.closeAll();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerShowsTheUserAndOpensTheUserScreens() {
        MainActivity main = UiSteps.open(MainActivity.class);
        // What the room's menu button posts: MainActivity opens the drawer and refreshes the user.
        EventBus.getDefault().post(new DrawerEvent(true, Gravity.END));
        LoginSteps.run(1000);
        // The slide settles in drawn frames, which Robolectric does not draw: finish it at once.
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.END, false);
        View drawer = UiSteps.shown(main, UserFragment.class).getView();
        // The default nickname is the given prefix plus the phone from index 7 on.
        assertEquals("用户" + phone.substring(7), ((TextView) drawer.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("ID：" + login.getPandaCode(), ((TextView) drawer.findViewById(R.id.tv_identify)).getText().toString());
        // A new account's 8 coins are shown with two decimals.
        assertEquals("8.00", ((TextView) drawer.findViewById(R.id.tv_coin)).getText().toString());

        // Each tap is followed by `nextStarted` for the expected screen, so the order of taps
        // matches the order of started activities being checked.
        UiSteps.clearStarted();
        tap(drawer.findViewById(R.id.lin_user));
        nextStarted(UserInfoActivity.class);
        tap(drawer.findViewById(R.id.lin_setting));
        nextStarted(UserSettingActivity.class);
        tap(drawer.findViewById(R.id.lin_bet_record));
        nextStarted(BetRecordActivity.class);
        tap(drawer.findViewById(R.id.lin_wallet));
        nextStarted(WalletRecordActivity.class);
        tap(drawer.findViewById(R.id.lin_shop));
        nextStarted(ShopActivity.class);
    }

    @Test
    public void nicknameAndIntroductionAreEditedOnTheServerAndShownBack() {
        UserInfoActivity info = UiSteps.open(UserInfoActivity.class);
        // The content view's texts are read in order, so a moved, missing or extra label fails
        // this list match.
        assertEquals(List.of("个人信息", "头像", "昵称", "用户" + phone.substring(7), "ID", String.valueOf(login.getPandaCode()), "简介"),
                UiSteps.texts(info.findViewById(android.R.id.content)));

        tap(info.findViewById(R.id.lin_nick_name));
        EditNickNameActivity edit = UiSteps.open(EditNickNameActivity.class, nextStarted(EditNickNameActivity.class));
        assertEquals("用户" + phone.substring(7), edit.etContent.getText().toString());
        // A nickname of only spaces is refused, and the edit screen stays open.
        type(edit.etContent, "  ");
        tap(edit.findViewById(R.id.btn_save));
        expectToast("昵称不能为空");
        assertFalse(edit.isFinishing());
        type(edit.etContent, "新名字" + phone.substring(9));
        tap(edit.findViewById(R.id.btn_save));
        expectToast("修改成功");
        assertTrue(edit.isFinishing());
        // The saved nickname is read back from the server profile, then from the info screen,
        // which updates without being reopened.
        assertEquals("新名字" + phone.substring(9), LoginSteps.profile().getNickname());
        assertEquals("新名字" + phone.substring(9), text(info, R.id.tv_nickname));

        tap(info.findViewById(R.id.lin_introduce));
        EditIntroduceActivity intro = UiSteps.open(EditIntroduceActivity.class, nextStarted(EditIntroduceActivity.class));
        type(intro.etContent, "爱看比赛");
        tap(intro.findViewById(R.id.btn_save));
        expectToast("修改成功");
        assertEquals("爱看比赛", LoginSteps.profile().getIntroduction());
        assertEquals("爱看比赛", text(info, R.id.tv_introduce));
    }

    @Test
    public void pickedImageBecomesTheAvatar() throws IOException {
        AvatarActivity avatar = UiSteps.open(AvatarActivity.class);
        tap(avatar.findViewById(R.id.tv_change));
        SheetDialog sheet = UiSteps.shown(avatar, SheetDialog.class);
        RecyclerView menu = sheet.getRootView().findViewById(R.id.rv_menu);
        assertEquals("相册", ((TextView) menu.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Choosing the first sheet entry starts a picker for a result, and that started intent is
        // read back here.
        tap(menu.getChildAt(0));
        Intent pick = shadowOf(avatar).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());

        // A small file in the cache directory is the picked image, and its file `Uri` is returned
        // as the picker's result.
        File picked = new File(avatar.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        }
        shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        expectToast("头像修改成功");
        String url = LoginSteps.profile().getAvatar();
        // The uploaded avatar's URL names the user's id, and the locally cached user holds the
        // same URL.
        assertTrue(url, url.contains("/uploads/avatar-" + login.getId()));
        assertEquals(url, UserManager.getInstance().getUser().getAvatar());
    }

    @Test
    public void settingsShowTheAccountAndLogoutEndsTheSession() {
        // `MainActivity` is opened first so its drawer lock mode can be checked after logout.
        MainActivity main = UiSteps.open(MainActivity.class);
        UserSettingActivity settings = UiSteps.open(UserSettingActivity.class);
        assertEquals(phone, text(settings, R.id.tv_mobile));
        assertEquals("未设置", text(settings, R.id.tv_password_state));
        assertEquals("未绑定", text(settings, R.id.tv_wechat_state));
        tap(settings.findViewById(R.id.lin_qq));
        expectToast("QQ授权失败");
        tap(settings.findViewById(R.id.lin_wechat));
        expectToast("请安装微信");
        assertEquals("未绑定", text(settings, R.id.tv_qq_state));

        // Setting a first password by SMS code turns the password state to set.
        String loginCode = Backend.smsCode(phone);
        tap(settings.findViewById(R.id.lin_password));
        ForgetPwdActivity setPwd = UiSteps.open(ForgetPwdActivity.class, nextStarted(ForgetPwdActivity.class));
        type(setPwd.findViewById(R.id.et_code), UiSteps.newSmsCode(phone, loginCode));
        type(setPwd.findViewById(R.id.et_pwd), "first123");
        tap(setPwd.findViewById(R.id.btn_done));
        // The toast is matched exactly, including its leading space.
        expectToast(" 密码设置成功");
        assertEquals("已设置", text(settings, R.id.tv_password_state));

        // The token is saved before logout so the test can check afterwards that the server
        // rejects it.
        String token = UserManager.getInstance().getToken();
        UiSteps.clearStarted();
        tap(settings.findViewById(R.id.lin_logout));
        tap(UiSteps.shown(settings, CommonDialog.class).getRootView().findViewById(R.id.tv_confirm));
        Backend.idle(500);
        assertTrue(settings.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // After logout the end drawer is locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.END));
        LoginActivity relogin = UiSteps.open(LoginActivity.class, nextStarted(LoginActivity.class));
        // The login screen started after logout is prefilled with the logged-out phone.
        assertEquals(phone, text(relogin, R.id.et_mobile));

        // The old token no longer works on the server.
        UserManager.getInstance().setToken(token);
        // Refreshing the headers makes the next request carry the restored old token.
        InfiniteServiceAdapter.getInstance().refreshHeaders();
        TestObserver<?> old = Backend.await(UserRepository.getInstance().getUserProfile());
        // The server must answer with an `ApiException` whose status code is "401".
        old.assertError(e -> e instanceof ApiException && "401".equals(((ApiException) e).getStatusCode()));
        // Clearing the token keeps the old one from being sent by later requests.
        UserManager.getInstance().setToken("");
    }

    @Test
    public void phoneChangeNeedsTheOldPhonesCodeFirst() {
        // A number with another area code gets its code there.
        phone = LoginSteps.freshPhone();
        // The SMS is sent with area code 852, and the same area code is used for the login that
        // follows.
        Backend.await(UserRepository.getInstance().sendSms(phone, "852")).assertComplete();
        LoginSteps.as(Backend.await(UserRepository.getInstance().loginRegisterBySms(phone, "852", Backend.smsCode(phone),
                CommonUtil.getDeviceId(AppManager.getsApplication()))).values().get(0));
        UserSettingActivity settings = UiSteps.open(UserSettingActivity.class);
        tap(settings.findViewById(R.id.lin_mobile));
        UpdateMobileActivity update = UiSteps.open(UpdateMobileActivity.class, nextStarted(UpdateMobileActivity.class));
        // The change starts on the old-phone section, with the new-phone section hidden and next
        // disabled until a code is given.
        assertEquals(View.VISIBLE, update.linOld.getVisibility());
        assertEquals(View.GONE, update.linNew.getVisibility());
        assertEquals(phone, update.etMobile.getText().toString());
        assertFalse(update.btnNext.isEnabled());

        String loginCode = Backend.smsCode(phone);
        tap(update.tvGetcode);
        String oldCode = UiSteps.newSmsCode(phone, loginCode);
        // The backend log records the code with the +852 prefix, which shows the area code reached
        // the send.
        assertTrue(Backend.log().contains("SMS code for +852 " + phone + ": " + oldCode));
        // The wrong code is chosen to differ from the real one: "111111" if the real code is
        // "000000", otherwise "000000".
        type(update.etCode, oldCode.equals("000000") ? "111111" : "000000");
        tap(update.btnNext);
        expectToast("验证码错误或已过期");
        // A wrong code keeps the new-phone section hidden.
        assertEquals(View.GONE, update.linNew.getVisibility());

        type(update.etCode, oldCode);
        tap(update.btnNext);
        expectToast("验证成功，请输入新手机号");
        assertEquals(View.VISIBLE, update.linNew.getVisibility());

        String newPhone = LoginSteps.freshPhone();
        type(update.etMobileNew, newPhone);
        tap(update.tvGetcodeNew);
        // No earlier code exists for the new phone, so `null` is passed as the previous code.
        type(update.etCodeNew, UiSteps.newSmsCode(newPhone, null));
        tap(update.btnDone);
        expectToast("更换手机号成功");
        assertTrue(update.isFinishing());
        assertEquals(newPhone, LoginSteps.profile().getPhone());
        // The new phone is on the server profile and on the settings screen, which updates without
        // being reopened.
        assertEquals(newPhone, text(settings, R.id.tv_mobile));
    }
}
