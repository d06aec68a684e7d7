/*
 * Wraps a list of ProductFilter under the name filter; the list is held by reference with no copy.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;
import java.util.List;

public class CgtProductFilter implements Serializable{

    private List<ProductFilter> filter;

    public List<ProductFilter> getFilter() {
        return filter;
    }

    public void setFilter(List<ProductFilter> filter) {
        this.filter = filter;
    }
}
