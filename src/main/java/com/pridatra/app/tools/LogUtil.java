package com.pridatra.app.tools;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logging under one tag. Debug output (d, json) is printed only when Constant.isDebug is set;
 * errors always are.
 */
public class LogUtil {

    private static final String TAG = "Pridatra";

    private LogUtil() {
    }

    public static void d(String msg) {
        if (Constant.isDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Prints a JSON object or array indented; other text is printed as it is.
     */
    public static void json(String json) {
        if (!Constant.isDebug) {
            return;
        }
        String text = String.valueOf(json).trim();
        try {
            if (text.startsWith("{")) {
                text = new JSONObject(text).toString(2);
            } else if (text.startsWith("[")) {
                text = new JSONArray(text).toString(2);
            }
        } catch (JSONException e) {
            // not JSON: printed unchanged
        }
        Log.d(TAG, text);
    }
}
