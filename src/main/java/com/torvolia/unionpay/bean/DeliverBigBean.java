/*
 * Wraps a list of DeliverBean; the list is held by reference, so later changes show through the
 * getter.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;
import java.util.List;

public class DeliverBigBean implements Serializable{
    private List<DeliverBean> mDeliverBeans;

    public List<DeliverBean> getDeliverBeans() {
        return mDeliverBeans;
    }

    public void setDeliverBeans(List<DeliverBean> deliverBeans) {
        mDeliverBeans = deliverBeans;
    }
}
