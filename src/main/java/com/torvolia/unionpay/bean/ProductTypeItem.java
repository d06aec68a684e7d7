/*
 * One row of a sectioned list that is either a heading or a product. Nothing here ties the filled
 * fields to the type, so getCgtProduct can return null on any row that was never given a product.
 */
package com.torvolia.unionpay.bean;

/**
 * 卷烟订货列表的一行：type 0 为分类标题，1 为商品；filterKey 为侧边栏字母
 */
public class ProductTypeItem {
    /**
     * An int that defaults to 0, so a row whose type was never set counts as a heading.
     */
    private int type;
    private String title;
    private String filterKey;
    private CgtProduct cgtProduct;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilterKey() {
        return filterKey;
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    public CgtProduct getCgtProduct() {
        return cgtProduct;
    }

    public void setCgtProduct(CgtProduct cgtProduct) {
        this.cgtProduct = cgtProduct;
    }
}
