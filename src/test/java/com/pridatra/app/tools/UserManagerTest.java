/*
 * Stores a password login the way the login screen does, then rebuilds the app state from storage
 * and compares the user, the token and the authorization header, then checks that clean also
 * persists across a restart. The finally block puts the original Application back, because
 * AppManager.init replaces it for every later test.
 */
package com.pridatra.app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pridatra.app.Backend;
import com.pridatra.app.entity.LoginInfo;
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.service.user.UserRepository;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * A restart as the app sees it: a new Application over the same stored files, so SPUtil and
     * UserManager read what was persisted, not what they hold in memory.
     */
    private static void restart() {
        Application stored = RuntimeEnvironment.getApplication();
        AppManager.init(new Application() {
            {
                // Attaching the old base context gives the new Application the same files and
                // preferences.
                attachBaseContext(stored.getBaseContext());
            }
        });
    }

    @Test
    public void loginIsKeptAcrossARestartAndLogoutToo() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // An unknown phone with a password is registered and logged in.
            LoginInfo login = Backend.await(UserRepository.getInstance().loginRegisterByPwd("13977701402", "86",
                    StringUtil.md5("keep1234"), "dev-restart")).values().get(0);
            String token = login.getTokenBean().getToken();
            assertFalse(token.isEmpty());
            // As LoginActivity.loginSuccess stores it.
            UserManager.getInstance().setUser(login);
            UserManager.getInstance().setToken(token);

            restart();
            assertTrue(UserManager.getInstance().isLogin());
            assertNotNull(UserManager.getInstance().getUser());
            assertEquals(login.getPandaCode(), UserManager.getInstance().getUser().getPandaCode());
            assertEquals(token, UserManager.getInstance().getToken());
            // After the restart the adapter's header map must carry the stored token under
            // authorization.
            assertEquals(token, InfiniteServiceAdapter.getInstance().getInfiniteHeader().get("authorization"));

            UserManager.getInstance().clean();
            restart();
            assertFalse(UserManager.getInstance().isLogin());
        } finally {
            // Runs even when an assertion fails, so later tests get the original Application back.
            AppManager.init(app);
        }
    }
}
