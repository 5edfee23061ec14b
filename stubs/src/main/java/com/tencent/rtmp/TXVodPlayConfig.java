// Stand-in for Tencent LiteAV's TXVodPlayConfig (the served LiteAV cannot run here). The stand-in
// player decodes nothing, so this setting changes nothing.
package com.tencent.rtmp;

public class TXVodPlayConfig {

    public void setSmoothSwitchBitrate(boolean enable) {
    }
}
