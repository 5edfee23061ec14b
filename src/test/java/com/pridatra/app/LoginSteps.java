package com.pridatra.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pridatra.app.entity.LoginInfo;
import com.pridatra.app.entity.User;
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.StringUtil;
import com.pridatra.app.tools.UserManager;

import io.reactivex.observers.TestObserver;

import java.time.Duration;

/**
 * Logs in through UserRepository with the arguments LoginActivity passes, and keeps the login the
 * way LoginActivity.loginSuccess does (UserManager + InfiniteServiceAdapter.refreshHeaders).
 */
public final class LoginSteps {
    private static int next = (int) (System.currentTimeMillis() / 1000 % 100000) * 10;

    private LoginSteps() {
    }

    /** A phone the backend has not seen in this run (SMS login registers it with 8 coins). */
    public static synchronized String freshPhone() {
        return String.format("137%08d", next++ % 100000000);
    }

    public static LoginInfo sms(String phone) {
        Backend.await(UserRepository.getInstance().sendSms(phone, "86")).assertComplete();
        return keep(Backend.await(UserRepository.getInstance().loginRegisterBySms(phone, "86",
                Backend.smsCode(phone), CommonUtil.getDeviceId(AppManager.getsApplication()))));
    }

    public static LoginInfo password(String phone, String password) {
        return keep(Backend.await(UserRepository.getInstance().loginRegisterByPwd(phone, "86",
                StringUtil.md5(password), CommonUtil.getDeviceId(AppManager.getsApplication()))));
    }

    private static LoginInfo keep(TestObserver<LoginInfo> observer) {
        observer.assertNoErrors();
        LoginInfo info = observer.values().get(0);
        as(info);
        return info;
    }

    /** Makes the given login the app's current one, as LoginActivity.loginSuccess stores it. */
    public static void as(LoginInfo info) {
        UserManager.getInstance().setUser(info);
        UserManager.getInstance().setToken(info.getTokenBean().getToken());
        UserManager.getInstance().setImToken(info.getTokenBean().getUserSig());
        InfiniteServiceAdapter.getInstance().refreshHeaders();
    }

    /** The current user's profile as the backend reports it now. */
    public static User profile() {
        TestObserver<User> observer = Backend.await(UserRepository.getInstance().getUserProfile());
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    /** Like Backend.idle, but also moves the main looper's clock, so delayed posts and animations run. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }
}
