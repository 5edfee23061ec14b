package com.pridatra.app.tools;

/**
 * String helpers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * The password hash the login and reset requests send: MD5, 32 lower-case hex characters.
     */
    public static String md5(String password) {
        return MD5Utils.md5(password);
    }
}
