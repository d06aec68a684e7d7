/*
 * Reuses ProdSearchHistoryInfo's fields and constructors unchanged, under a separate type.
 */
package com.greendao.dblib.bean;

/**
 * 商圈商品搜索记录：与商品管理的搜索记录同样的字段，存在另一张表
 */
public class ShopProductSearchInfo extends ProdSearchHistoryInfo {

    public ShopProductSearchInfo(String content, String timeStamp) {
        super(content, timeStamp);
    }

    public ShopProductSearchInfo() {
    }
}
