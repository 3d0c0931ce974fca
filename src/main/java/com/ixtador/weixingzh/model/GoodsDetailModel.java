/*
 * Holds a payment's goods name, price, order id, status and description, all as strings. Being
 * Serializable lets an instance be put into an Intent extra or a Bundle whole.
 */
package com.ixtador.weixingzh.model;

import java.io.Serializable;

/**
 * One payment's outcome, shown by GoodsDetailActivity.
 */
public class GoodsDetailModel implements Serializable {
    private String goodsName;
    /**
     * The price is text, not a number, so it is shown as given, and any arithmetic must parse it
     * first.
     */
    private String goodsPrice;
    private String goodsOrderID;
    private String status;
    private String goodsDes;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsOrderID() {
        return goodsOrderID;
    }

    public void setGoodsOrderID(String goodsOrderID) {
        this.goodsOrderID = goodsOrderID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGoodsDes() {
        return goodsDes;
    }

    public void setGoodsDes(String goodsDes) {
        this.goodsDes = goodsDes;
    }
}
