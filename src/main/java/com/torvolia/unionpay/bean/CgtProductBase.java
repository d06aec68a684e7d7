/*
 * Wraps a list of CgtProduct under the name products; the list is held by reference with no copy.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;
import java.util.List;

public class CgtProductBase implements Serializable{

    private List<CgtProduct> products;

    public List<CgtProduct> getProducts() {
        return products;
    }

    public void setProducts(List<CgtProduct> products) {
        this.products = products;
    }
}
