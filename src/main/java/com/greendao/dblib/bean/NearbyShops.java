/*
 * Serializable holder for a shop near the user, with location, rating, promotion flags and an
 * optional list of matching products.
 */
package com.greendao.dblib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 附近的店铺（商圈）
 */
public class NearbyShops implements Serializable {
    private String shopId; //店铺id
    private String shopName; //店铺名称
    private String userId; //店主id
    private String userName; //店主名称
    private String adminId; //管理员id
    private String mobile; //联系电话
    private String address; //地址
    private String imageUrl; //店铺图
    /**
     * Coordinates here are strings, unlike LocalInfo's doubles, so they must be parsed before any
     * distance calculation.
     */
    private String latitude; //纬度
    private String longitude; //经度
    private String areaId; //区域id
    /**
     * Whole metres in an int, 0 when unset; 1.5 km is stored as 1500.
     */
    private int distance; //距离（米）
    /**
     * A boxed Integer, so it can be null; unboxing it into an int comparison without a check
     * throws NullPointerException.
     */
    private Integer sortNo; //推荐排序
    /**
     * Primitive, so a missing stock count reads as 0.
     */
    private int stock; //库存
    /**
     * The score is kept as text; compare it numerically only after parsing.
     */
    private String evaluationScore; //评分
    /**
     * The flags are strings, so a check must compare text such as "1" and allow for null.
     */
    private String couponFlag; //有优惠券（1）
    private String minuxFlag; //有满减（1）
    private String isExp;
    /**
     * For a shop with products to serialize, the list's items must be Serializable, which
     * ProdListBean is; the list is null until set.
     */
    private List<ProdListBean> prodList; //店铺商品（不存库）

    /**
     * Leaves strings, sortNo and prodList null and the int fields 0.
     */
    public NearbyShops() {
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getEvaluationScore() {
        return evaluationScore;
    }

    public void setEvaluationScore(String evaluationScore) {
        this.evaluationScore = evaluationScore;
    }

    public String getCouponFlag() {
        return couponFlag;
    }

    public void setCouponFlag(String couponFlag) {
        this.couponFlag = couponFlag;
    }

    public String getMinuxFlag() {
        return minuxFlag;
    }

    public void setMinuxFlag(String minuxFlag) {
        this.minuxFlag = minuxFlag;
    }

    public String getIsExp() {
        return isExp;
    }

    public void setIsExp(String isExp) {
        this.isExp = isExp;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this shop.
     */
    public List<ProdListBean> getProdList() {
        return prodList;
    }

    /**
     * Stores the given list reference without copying it.
     */
    public void setProdList(List<ProdListBean> prodList) {
        this.prodList = prodList;
    }

    /**
     * 店铺中搜到的商品
     */
    public static class ProdListBean implements Serializable {
        /**
         * ProdListBean has getters only and just the default constructor, so its fields stay null
         * unless filled without these methods.
         */
        private String barCode; //条码
        private String productName; //商品名称
        private String imageUrl; //商品图
        private String prodTypeId; //分类id
        /**
         * Retail price as text, to be parsed before arithmetic.
         */
        private String rstPrice; //零售价
        /**
         * A count held as a string, not a number.
         */
        private String count; //有售店铺数

        public String getBarCode() {
            return barCode;
        }

        public String getProductName() {
            return productName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getProdTypeId() {
            return prodTypeId;
        }

        public String getRstPrice() {
            return rstPrice;
        }

        public String getCount() {
            return count;
        }
    }

}
