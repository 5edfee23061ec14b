/*
 * A lazily built singleton keeps one status listener per integer type and broadcasts the audit
 * flag to them. getChannelShow asks the server for the channel state, turns a reply of "1" into
 * false and any other reply into true, and passes the result to dispatchEvent. dispatchEvent
 * stores the flag in Constant.auditOrclose first and then calls every registered listener.
 */
package com.pridatra.app.tools;

import android.text.TextUtils;

import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;

import java.util.HashMap;
import java.util.Map;

public class ControlAuditUitl {
    private ControlAuditUitl() {
    }

    public static int AUDIT_HOME = 1;
    public static int AUDIT_USER_CENTER = 2;
    public static int AUDIT_MORE_BANNER = 3;
    /**
     * Each type holds one listener, so calling addListener again with the same type replaces the
     * earlier listener.
     */
    private Map<Integer, ControlStatusChangeListener> controlMaps = new HashMap<>();

    private static volatile ControlAuditUitl instance;

    public static ControlAuditUitl getInstance() {

        // Double-checked locking on a volatile field builds the instance once, even when several
        // threads call this at the same time.
        if (instance == null) { //懒汉式
            synchronized (ControlAuditUitl.class) {
                if (instance == null) {
                    instance = new ControlAuditUitl();
                }
            }
        }
        return instance;
    }

    /**
     * @param type 区分登记
     */
    public void addListener(int type, ControlStatusChangeListener listener) {
        controlMaps.put(type, listener);
    }

    /**
     * Drops the listener if it is still the one of its type.
     */
    public void removeListener(int type, ControlStatusChangeListener listener) {
        controlMaps.remove(type, listener);
    }

    /**
     * 当审核状态发生改变的时候
     *
     * @param controlStatus
     */
    public void dispatchEvent(boolean controlStatus) {
        // The global flag is written before any listener runs, so a listener that reads
        // Constant.auditOrclose already sees the new value.
        Constant.auditOrclose = controlStatus;
        // Listeners are called in HashMap key order, not in the order they were registered.
        for (Integer key : controlMaps.keySet()) {
            controlMaps.get(key).onStatusChange(controlStatus);
        }
    }

    /**
     * 是否开启状态
     */
    public interface ControlStatusChangeListener {
        /**
         * @param auditOrClose 控制改变了
         */
        void onStatusChange(boolean auditOrClose);
    }

    /**
     * 获取渠道接口,改变审核渠道
     */
    public void getChannelShow() {
        UserRepository.getInstance().getChannelShow().subscribe(new ApiCallback<String>() {
            @Override
            public void onSuccess(String tag) {
                // TextUtils.equals is null-safe, so a null tag takes the else branch and
                // dispatches true.
                if (TextUtils.equals(tag, "1")) {
                    dispatchEvent(false);
                } else {
                    dispatchEvent(true);
                }
            }

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取渠道接口,改变审核渠道
     */
    public void getChannelShow(ApiCallback<String> listener) {
        // This overload only passes the reply to the caller. It does not dispatch or change
        // Constant.auditOrclose.
        UserRepository.getInstance().getChannelShow().subscribe(listener);
    }


}
