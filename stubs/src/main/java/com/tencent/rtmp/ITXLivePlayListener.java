// Stand-in for Tencent LiteAV's ITXLivePlayListener (the served LiteAV cannot run here).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
