// Stand-in for Tencent IM's V2TIMSDKConfig (the served IM SDK needs Android native code). The
// stand-in writes no log, so the level changes nothing.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {

    public void setLogLevel(int level) {
    }
}
