// Stand-in for Tencent LiteAV's TXLivePlayConfig (the served LiteAV cannot run here). The stand-in
// player has no buffer or message channel, so these settings change nothing.
package com.tencent.rtmp;

public class TXLivePlayConfig {

    public void setEnableMessage(boolean enable) {
    }

    public void setAutoAdjustCacheTime(boolean auto) {
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
    }
}
