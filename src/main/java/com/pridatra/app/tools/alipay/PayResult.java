/*
 * Wraps the raw result map of a payment call in three string fields read once in the constructor;
 * only status and result have getters, and memo is seen only through toString.
 */
package com.pridatra.app.tools.alipay;

import java.util.Map;

/**
 * The map PayTask.payV2 returns: resultStatus ("9000" = paid), result (the signed result text)
 * and memo (the message).
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves all three fields null, so the getters return null instead of throwing.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
