/*
 * One named section of the discover page. Its item list is replaced as a whole through the setter
 * and is stored by reference, not copied.
 */
package com.torvolia.unionpay.bean;

import java.util.List;

/**
 * 发现页的一组功能：组名和组内功能项
 */
public class FucItemInfo {
    private String itemName;
    private List<DiscoverFucItem> fucItems;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public List<DiscoverFucItem> getFucItems() {
        return fucItems;
    }

    public void setFucItems(List<DiscoverFucItem> fucItems) {
        this.fucItems = fucItems;
    }
}
