/*
 * Throttles join and praise actions per id by remembering when each was last recorded. A join
 * counts as over time after 60 seconds, a praise after 30, and an id never recorded is always over
 * time. getInstance lazily creates one shared instance, and clean forgets every id.
 */
package com.pridatra.app.tools;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class LiveActionManager {

    private static LiveActionManager instance;

    private Map<Long, Long> joinMap;
    private Map<Long, Long> praiseMap;

    public static LiveActionManager getInstance() {
        if (instance == null) {
            instance = new LiveActionManager();
        }
        return instance;
    }

    public LiveActionManager() {
        joinMap = new HashMap<>();
        praiseMap = new HashMap<>();
    }

    public void clean() {
        joinMap.clear();
        praiseMap.clear();
    }

    public boolean isJoinOverTime(long id) {
        if (!joinMap.containsKey(id)) {
            return true;
        }
        long time = System.currentTimeMillis();
        long lastJoin = joinMap.get(id);
        // The comparison is strictly greater, so a join exactly 60000 ms ago is still inside the
        // window.
        return time - lastJoin > 60000;
    }

    public boolean isPraiseOverTime(long id) {
        if (!praiseMap.containsKey(id)) {
            return true;
        }
        long time = System.currentTimeMillis();
        long lastPraise = praiseMap.get(id);
        return time - lastPraise > 30000;
    }

    public void setJoinData(long id) {
        joinMap.put(id, System.currentTimeMillis());
    }

    /**
     * Each call also sends a thumb-up event to the analytics SDK.
     */
    public void setPraiseData(long id) {
        MobclickAgent.onEvent(AppManager.getsApplication(), "LiveRoomThumbUp");
        praiseMap.put(id, System.currentTimeMillis());
    }

}
