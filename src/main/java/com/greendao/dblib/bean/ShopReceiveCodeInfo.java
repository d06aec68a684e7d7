/*
 * Holds one shop payment code: its kind, id, shop, user, creation time and the code content.
 */
package com.greendao.dblib.bean;

/**
 * 店铺收款码
 */
public class ShopReceiveCodeInfo {
    private String type; //收款方式
    private String id;
    private String shopId; //店铺id
    private String userId; //用户账号
    /**
     * createTime is text, not a number, so ordering by it depends on its format.
     */
    private String createTime; //创建时间
    /**
     * Holds the code content as given; nothing here checks or parses it.
     */
    private String payUrl; //收款码内容

    /**
     * Six string parameters in the order type, id, shopId, userId, createTime, payUrl; swapped
     * arguments compile silently and land in the wrong fields.
     */
    public ShopReceiveCodeInfo(String type, String id, String shopId, String userId, String createTime, String payUrl) {
        this.type = type;
        this.id = id;
        this.shopId = shopId;
        this.userId = userId;
        this.createTime = createTime;
        this.payUrl = payUrl;
    }

    public ShopReceiveCodeInfo() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
