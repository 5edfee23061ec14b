/*
 * Splits an Alipay authorisation result map into its status, memo and raw result, then parses the
 * raw result's ampersand-separated pairs for three fields. A missing map or missing keys leave
 * fields null. The constructor does all the parsing, and the getters only read what it stored.
 */
package com.pridatra.app.tools.alipay;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The map AuthTask.authV2 returns: resultStatus ("9000" = done), memo, and result, a
 * "key=value&key=value" text holding result_code ("200" = authorised), auth_code and
 * alipay_open_id (values may be wrapped in quotes or braces; removeBrackets strips them).
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");

        Map<String, String> fields = parseResult(result);
        resultCode = value(fields.get("result_code"), removeBrackets);
        authCode = value(fields.get("auth_code"), removeBrackets);
        alipayOpenId = value(fields.get("alipay_open_id"), removeBrackets);
    }

    private static Map<String, String> parseResult(String result) {
        Map<String, String> fields = new HashMap<>();
        if (TextUtils.isEmpty(result)) {
            return fields;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // A pair with no '=' or an empty key (eq 0) is skipped; the value keeps everything
            // after the first '=', so "a=b=c" maps a to "b=c".
            if (eq > 0) {
                // Keys are trimmed here; values are trimmed only in value, and only when brackets
                // are removed.
                fields.put(pair.substring(0, eq).trim(), pair.substring(eq + 1));
            }
        }
        return fields;
    }

    private static String value(String value, boolean removeBrackets) {
        if (value == null || !removeBrackets) {
            return value;
        }
        // Quotes are stripped one at a time, then braces only as a matching pair: "\"{x}\""
        // becomes "x", while "{x" stays as it is.
        String v = value.trim();
        if (v.startsWith("\"")) {
            v = v.substring(1);
        }
        if (v.endsWith("\"")) {
            v = v.substring(0, v.length() - 1);
        }
        if (v.startsWith("{") && v.endsWith("}")) {
            v = v.substring(1, v.length() - 1);
        }
        return v;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    @Override
    public String toString() {
        // memo can be read only through this text, because it has no getter.
        return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo
                + "}; result={" + result + "}";
    }
}
