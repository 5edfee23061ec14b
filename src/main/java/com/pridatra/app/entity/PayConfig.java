/*
 * Holds recharge configuration: one activity description, a list of recharge options and the id of
 * the default option. PayConfig is serializable. Its nested ActivityBean and RechargeSetsBean are
 * plain static beans with getters and setters and no logic.
 */
package com.pridatra.app.entity;

import java.io.Serializable;
import java.util.List;

public class PayConfig implements Serializable {
    private ActivityBean activity;
    /**
     * May be null or empty; nothing here ensures it holds an entry whose id equals
     * defaultAmountId.
     */
    private List<RechargeSetsBean> rechargeSets;

    /**
     * Reads 0 until set; it is an int, the same type as RechargeSetsBean.id.
     */
    private int defaultAmountId;

    public ActivityBean getActivity() {
        return activity;
    }

    public int getDefaultAmountId() {
        return defaultAmountId;
    }

    public List<RechargeSetsBean> getRechargeSets() {
        return rechargeSets;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public void setDefaultAmountId(int defaultAmountId) {
        this.defaultAmountId = defaultAmountId;
    }

    public void setRechargeSets(List<RechargeSetsBean> rechargeSets) {
        this.rechargeSets = rechargeSets;
    }

    /**
     * Static nested, so instances can be built and filled without a PayConfig.
     */
    public static class ActivityBean {

        private int activityType;
        private String id;
        /**
         * An int flag rather than a boolean; its values are not interpreted here.
         */
        private int isFirstCharge;
        /**
         * The coin amounts are doubles, so sums or comparisons of them carry binary floating-point
         * rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double lianbaiCoin;
        private double wuqianCoin;
        private double wuqianPlusCoin;
        private double wushiCoin;
        private double yiqianCoin;

        public int getActivityType() {
            return activityType;
        }

        public String getId() {
            return id;
        }

        public int getIsFirstCharge() {
            return isFirstCharge;
        }

        public double getLianbaiCoin() {
            return lianbaiCoin;
        }

        public double getWuqianCoin() {
            return wuqianCoin;
        }

        public double getWuqianPlusCoin() {
            return wuqianPlusCoin;
        }

        public double getWushiCoin() {
            return wushiCoin;
        }

        public double getYiqianCoin() {
            return yiqianCoin;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsFirstCharge(int isFirstCharge) {
            this.isFirstCharge = isFirstCharge;
        }

        public void setLianbaiCoin(double lianbaiCoin) {
            this.lianbaiCoin = lianbaiCoin;
        }

        public void setWuqianCoin(double wuqianCoin) {
            this.wuqianCoin = wuqianCoin;
        }

        public void setWuqianPlusCoin(double wuqianPlusCoin) {
            this.wuqianPlusCoin = wuqianPlusCoin;
        }

        public void setWushiCoin(double wushiCoin) {
            this.wushiCoin = wushiCoin;
        }

        public void setYiqianCoin(double yiqianCoin) {
            this.yiqianCoin = yiqianCoin;
        }
    }

    /**
     * One recharge option: an amount, a price and an id, with no link to the activity checked
     * here.
     */
    public static class RechargeSetsBean {
        /**
         * bambooNum and bambooPrice are doubles too, so showing or multiplying them needs explicit
         * rounding to avoid results such as 0.30000000000000004.
         */
        private double bambooNum;
        private double bambooPrice;
        private int id;

        public double getBambooNum() {
            return bambooNum;
        }

        public double getBambooPrice() {
            return bambooPrice;
        }

        public int getId() {
            return id;
        }

        public void setBambooNum(double bambooNum) {
            this.bambooNum = bambooNum;
        }

        public void setBambooPrice(double bambooPrice) {
            this.bambooPrice = bambooPrice;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
