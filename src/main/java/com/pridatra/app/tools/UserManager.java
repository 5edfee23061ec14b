package com.pridatra.app.tools;

import android.text.TextUtils;

import com.pridatra.app.entity.User;

/**
 * The logged-in user and its tokens. Everything is kept in SPUtil, so a login survives a restart;
 * the user is also cached in memory after the first read.
 */
public class UserManager {

    private static final String KEY_USER = "user";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_QQ = "qq";
    /**
     * IM credential (the userSig of the login), used by ChatRoomManager's member login.
     */
    private static final String KEY_IM_TOKEN = "imToken";

    private static volatile UserManager instance;

    private User user;

    /**
     * The SPUtil the cached user was read from; a new one (new Application) means read again.
     */
    private SPUtil userSource;

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    private UserManager() {
    }

    /**
     * Logged in = a stored user and a non-empty token.
     */
    public boolean isLogin() {
        return getUser() != null && !TextUtils.isEmpty(getToken());
    }

    /**
     * Null when nobody is logged in.
     */
    public User getUser() {
        SPUtil spUtil = SPUtil.getInstance();
        if (userSource != spUtil) {
            user = spUtil.getEntites(KEY_USER, User.class);
            userSource = spUtil;
        }
        return user;
    }

    /**
     * Stores the user (a LoginInfo is stored as the User it extends).
     */
    public void setUser(User user) {
        SPUtil spUtil = SPUtil.getInstance();
        spUtil.setEntites(KEY_USER, user);
        this.user = user;
        userSource = spUtil;
    }

    public String getToken() {
        return SPUtil.getInstance().getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        SPUtil.getInstance().setString(KEY_TOKEN, token);
    }

    public String getImToken() {
        return SPUtil.getInstance().getString(KEY_IM_TOKEN, "");
    }

    public void setImToken(String imToken) {
        SPUtil.getInstance().setString(KEY_IM_TOKEN, imToken);
    }

    public String getQQ() {
        return SPUtil.getInstance().getString(KEY_QQ, "");
    }

    public void setQQ(String qq) {
        SPUtil.getInstance().setString(KEY_QQ, qq);
    }

    /**
     * 退出登录: drops the user, the tokens and the cached QQ.
     */
    public void clean() {
        SPUtil spUtil = SPUtil.getInstance();
        user = null;
        userSource = spUtil;
        spUtil.remove(KEY_USER);
        spUtil.remove(KEY_TOKEN);
        spUtil.remove(KEY_IM_TOKEN);
        spUtil.remove(KEY_QQ);
    }
}
