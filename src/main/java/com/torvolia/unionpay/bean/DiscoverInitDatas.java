/*
 * Serializable grouping of three DiscoverNewItem lists named my, cgt and shop. The constructor or
 * the setters fill them. Each list is kept and returned by reference, so edits by a caller show
 * through the getters.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;
import java.util.List;

public class DiscoverInitDatas implements Serializable {

    private List<DiscoverNewItem> myItems;
    private List<DiscoverNewItem> cgtItems;
    private List<DiscoverNewItem> shopItems;

    public DiscoverInitDatas() {
    }

    /**
     * Keeps the caller's lists directly, so later changes to them show through the getters.
     */
    public DiscoverInitDatas(List<DiscoverNewItem> myItems, List<DiscoverNewItem> cgtItems, List<DiscoverNewItem> shopItems) {
        this.myItems = myItems;
        this.cgtItems = cgtItems;
        this.shopItems = shopItems;
    }

    public List<DiscoverNewItem> getMyItems() {
        return myItems;
    }

    public void setMyItems(List<DiscoverNewItem> myItems) {
        this.myItems = myItems;
    }

    public List<DiscoverNewItem> getCgtItems() {
        return cgtItems;
    }

    public void setCgtItems(List<DiscoverNewItem> cgtItems) {
        this.cgtItems = cgtItems;
    }

    public List<DiscoverNewItem> getShopItems() {
        return shopItems;
    }

    public void setShopItems(List<DiscoverNewItem> shopItems) {
        this.shopItems = shopItems;
    }
}
