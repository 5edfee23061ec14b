// Stand-in for Tencent IM's V2TIMSDKListener (the served IM SDK needs Android native code).
package com.tencent.imsdk.v2;

/** Connection events; all calls come on the main thread. */
public abstract class V2TIMSDKListener {

    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    /** The backend ended this login (its poll answered 401). */
    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }
}
