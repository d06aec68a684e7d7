/*
 * Declares one callback, getRequset, that an implementing view must provide.
 */
package com.torvolia.unionpay.activity.productmanage;

public interface ProductManageInfoView {

    void getRequset();
}
