package com.pridatra.app.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Type;

/**
 * All app settings in one SharedPreferences file. Objects are stored as Gson JSON strings.
 */
public class SPUtil {

    private static final String SP_NAME = "pridatra_sp";

    private static volatile SPUtil instance;

    private final Context context;

    private final SharedPreferences sp;

    private SPUtil(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Bound to the current Application; a new Application (a new process, or a new test run in
     * the same JVM) gets a new instance over its own file.
     */
    public static SPUtil getInstance() {
        SPUtil current = instance;
        if (current == null || current.context != AppManager.getsApplication()) {
            synchronized (SPUtil.class) {
                current = instance;
                if (current == null || current.context != AppManager.getsApplication()) {
                    current = new SPUtil(AppManager.getsApplication());
                    instance = current;
                }
            }
        }
        return current;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void setLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    /**
     * Stores the object as JSON under the key; null removes the key.
     */
    public void setEntites(String key, Object entity) {
        if (entity == null) {
            sp.edit().remove(key).apply();
        } else {
            setString(key, GsonUtil.toJson(entity));
        }
    }

    /**
     * Reads back what setEntites stored, as the given type (e.g. a TypeToken's type). Null when
     * nothing is stored.
     */
    public <T> T getEntites(String key, Type type) {
        String json = sp.getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GsonUtil.fromJson(json, type);
    }

    void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
