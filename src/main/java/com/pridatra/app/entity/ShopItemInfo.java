/*
 * Holds one shop item: display data, prices, recommend and status flags, and three buy-limit
 * counts. Unlike the other entity classes here it does not implement Serializable, so Java object
 * serialization of it fails where theirs succeeds. Prices are text while the discount rate is a
 * double. No price is derived from the rate in this class, and afterDiscountPrice is kept exactly
 * as set.
 */
package com.pridatra.app.entity;

public class ShopItemInfo {
    private String afterDiscountPrice;
    /**
     * Stored as given and never combined with price here. For example, a price of "10" with rate
     * 0.8 does not by itself produce an afterDiscountPrice of "8".
     */
    private double discountRate;
    private String id;
    private String imgUrl;
    private String introduce;
    private String name;
    private String orderNum;
    private String price;
    /**
     * isRecommend, goodsStatus and guideRes are ints that read 0 when never set, so 0 cannot mark
     * a missing value apart from a real 0.
     */
    private int isRecommend;
    private int goodsStatus;
    private int guideRes;

    public String getAfterDiscountPrice() {
        return afterDiscountPrice;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public int getGuideRes() {
        return guideRes;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public String getName() {
        return name;
    }

    /**
     * The buy limits are longs, so counts above the int range are held without overflow.
     */
    public long getOnceMaxBuyNum() {
        return onceMaxBuyNum;
    }

    public long getOnceMinBuyNum() {
        return onceMinBuyNum;
    }

    public long getOneTotalCanBuyNum() {
        return oneTotalCanBuyNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getPrice() {
        return price;
    }

    /**
     * These fields are declared among the accessors but behave like any other field; each defaults
     * to 0. No ordering between the minimum, the maximum and the total is enforced in this class.
     */
    private long onceMaxBuyNum, onceMinBuyNum;
    private long oneTotalCanBuyNum;

    public void setAfterDiscountPrice(String afterDiscountPrice) {
        this.afterDiscountPrice = afterDiscountPrice;
    }

    public void setDiscountRate(double discountRate) {
        this.discountRate = discountRate;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public void setGuideRes(int guideRes) {
        this.guideRes = guideRes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnceMaxBuyNum(long onceMaxBuyNum) {
        this.onceMaxBuyNum = onceMaxBuyNum;
    }

    public void setOnceMinBuyNum(long onceMinBuyNum) {
        this.onceMinBuyNum = onceMinBuyNum;
    }

    public void setOneTotalCanBuyNum(long oneTotalCanBuyNum) {
        this.oneTotalCanBuyNum = oneTotalCanBuyNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
