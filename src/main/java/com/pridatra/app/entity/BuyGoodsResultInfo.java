package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * Result of a shop purchase: the order number shown to the user.
 */
public class BuyGoodsResultInfo implements Serializable {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
