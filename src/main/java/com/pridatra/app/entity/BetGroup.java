/*
 * Serializable bet group that holds its options in items, with getWinValue deriving a display
 * result from those options' isWin codes. The other methods only store and return fields.
 * ItemsBean is the record for each option, holding the rate, the initial rate, the staked coin
 * count and the option's value text.
 */
package com.pridatra.app.entity;

import java.io.Serializable;
import java.util.List;

public class BetGroup implements Serializable{

    private int autoOdds;
    private int category;
    private String categoryName;
    private long groupId;
    private long id;
    private int level;
    private String name;
    private int roomId;
    private long seriesId;
    private int sortIndex;
    private int sortNumber;
    private int stage;
    private int status;
    /**
     * May be null; getWinValue treats a null list and an empty list the same way.
     */
    private List<ItemsBean> items;

    public int getAutoOdds() {
        return autoOdds;
    }

    public int getCategory() {
        return category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getId() {
        return id;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public int getRoomId() {
        return roomId;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public int getStage() {
        return stage;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Scans the items in order. The first item with isWin 1 or 5 returns its value at once. An
     * item with isWin 3 or 6 only sets the fixed label and lets the scan go on, so a later 1 or 5
     * still takes priority. For example, codes 3 then 1 with values A and B return B, codes 3 then
     * 0 return the label, and items with only other codes return null.
     */
    public String getWinValue() {
        String value = null;
        // A null or empty list returns null without scanning.
        if (items == null || items.size() == 0) {
            return value;
        }
        for (ItemsBean item : items) {
            if (item.getIsWin() == 1 || item.getIsWin() == 5) {
                return item.getValue();
            } else if (item.getIsWin() == 3 || item.getIsWin() == 6) {
                value = "流盘";
            }
        }
        return value;
    }

    public void setAutoOdds(int autoOdds) {
        this.autoOdds = autoOdds;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Record for one option; isWin is the integer code read by getWinValue, and value is the text
     * that method returns.
     */
    public static class ItemsBean implements Serializable {

        /**
         * The coin count and both rates are doubles, so any sums of them carry floating-point
         * rounding.
         */
        private double betCoinCount;
        private long groupId;
        private int id;
        private double initRate;
        private int isWin;
        /**
         * itemId is a String while id is an int, so the two identifiers cannot be swapped for each
         * other.
         */
        private String itemId;
        private int itemStatus;
        private double rate;
        private String value;

        public double getBetCoinCount() {
            return betCoinCount;
        }

        public long getGroupId() {
            return groupId;
        }

        public int getId() {
            return id;
        }

        public double getInitRate() {
            return initRate;
        }

        public int getIsWin() {
            return isWin;
        }

        public String getItemId() {
            return itemId;
        }

        public int getItemStatus() {
            return itemStatus;
        }

        public double getRate() {
            return rate;
        }

        public String getValue() {
            return value;
        }

        public void setBetCoinCount(double betCoinCount) {
            this.betCoinCount = betCoinCount;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInitRate(double initRate) {
            this.initRate = initRate;
        }

        public void setIsWin(int isWin) {
            this.isWin = isWin;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setItemStatus(int itemStatus) {
            this.itemStatus = itemStatus;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
