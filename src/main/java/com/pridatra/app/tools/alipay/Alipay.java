/*
 * Runs Alipay SDK payment and authorization calls on background threads and hands each result back
 * through a Handler, which turns the raw result map into a success or failure callback. payV2 and
 * authV2 each store their listener in a field, start a thread that makes the blocking SDK call,
 * and post a message tagged with a flag; handleMessage then dispatches on that flag. Each listener
 * lives in one field, so starting a second pay (or auth) before the first returns replaces the
 * listener, and both results reach the newer one.
 */
package com.pridatra.app.tools.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.LogUtil;

import java.util.Map;

public class Alipay {
    /**
     * Message "what" tags that let handleMessage tell a pay result from an auth result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Set by payV2 and authV2 and read on the handler's thread; while null, results are dropped
     * without any callback.
     */
    private OnPayListener onPayListener;
    private OnAuthListener onAuthListener;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as success; any other status, including null, goes
                    // to onFail with a fixed message.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (onPayListener != null) {
                            onPayListener.onSuccess(resultInfo);
                        }
                    } else {
                        if (onPayListener != null) {
                            onPayListener.onFail("本次充值已取消");
                        }
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // Both checks must pass, e.g. status "9000" with a result code other than
                    // "200" still goes to onFail.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        if (onAuthListener != null) {
                            onAuthListener.onSuccess(authResult);
                        }
                    } else {
                        if (onAuthListener != null) {
                            onAuthListener.onFail("授权失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 授权
     *
     * @param authInfo
     * @param onAuthListener
     */
    public void authV2(final Activity activity, final String authInfo, OnAuthListener onAuthListener) {
        // Stored before the thread starts, so the listener is already in place when the result
        // message arrives.
        this.onAuthListener = onAuthListener;
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(activity);
                // Blocks until the SDK returns, which is why it runs on its own thread.
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                // Posting to mHandler moves the callback off this worker thread onto the handler's
                // thread.
                mHandler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }


    /**
     * 支付
     *
     * @param orderInfo
     * @param onPayListener
     */
    public void payV2(final BaseActivity activity, final String orderInfo, OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // Logs the whole result map as JSON before it is dispatched.
                LogUtil.d(GsonUtil.toJson(result));
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * onSuccess receives the SDK result string; onFail receives a fixed message whatever the
     * status was.
     */
    public interface OnPayListener {
        void onSuccess(String resultInfo);

        void onFail(String errmsg);
    }

    /**
     * onSuccess receives the parsed AuthResult so callers can read its fields.
     */
    public interface OnAuthListener {
        void onSuccess(AuthResult authResult);

        void onFail(String errmsg);
    }


}
