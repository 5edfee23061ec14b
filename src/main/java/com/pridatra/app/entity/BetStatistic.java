package com.pridatra.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * History of one bet group of an anchor: its name and one ItemInfoBean per option (the dialog
 * shows the first two side by side).
 */
public class BetStatistic implements Serializable {
    private String groupName;
    private List<ItemInfoBean> itemInfo;

    public String getGroupName() {
        return groupName;
    }

    public List<ItemInfoBean> getItemInfo() {
        return itemInfo;
    }

    /**
     * One option: its value, how often it won (winRate is a percentage as text, e.g. "62.5"), its
     * longest run of wins and the result of each round.
     */
    public static class ItemInfoBean implements Serializable {
        private String value;
        private String winRate;
        private int winCount;
        private int totalCount;
        private int maxWinningStreak;
        private List<StageInfo> stageInfo;

        public String getValue() {
            return value;
        }

        public String getWinRate() {
            return winRate;
        }

        public int getWinCount() {
            return winCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getMaxWinningStreak() {
            return maxWinningStreak;
        }

        public List<StageInfo> getStageInfo() {
            return stageInfo;
        }
    }
}
