/*
 * Wrapper for an order-detail response whose data lists the goods in the order. Unlike the
 * string-only beans, DataBean holds price as a double and qty as a long, so those two arrive
 * already parsed as numbers.
 */
package com.torvolia.unionpay.bean;

import java.util.List;

/**
 * 历史订单明细接口的返回，data 为订单中的商品
 */
public class HisOrderDetailItem {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Static, so instances need no enclosing HisOrderDetailItem.
     */
    public static class DataBean {
        private String productName;
        private String productCode;
        private String imageUrl;
        private String unit;
        /**
         * A string flag, not a boolean, so check it against the exact text the server sends.
         */
        private String isColMulti;
        private double price;
        private long qty;

        public String getProductName() {
            return productName;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUnit() {
            return unit;
        }

        public String getIsColMulti() {
            return isColMulti;
        }

        public double getPrice() {
            return price;
        }

        public long getQty() {
            return qty;
        }
    }
}
