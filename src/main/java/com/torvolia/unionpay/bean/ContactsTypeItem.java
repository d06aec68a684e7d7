/*
 * One row of a two-level list. type marks the row as a GROUP header (0) or a CHILD entry (1). The
 * other fields hold optional payloads: a title, an EaseUser, a User, or product type and product
 * info. A checked flag is kept alongside them.
 */
package com.torvolia.unionpay.bean;

import com.torvolia.ease.domain.EaseUser;
import com.greendao.dblib.bean.ProductInfo;
import com.greendao.dblib.bean.ProductTypeInfo;
import com.greendao.dblib.bean.User;

import java.io.Serializable;

public class ContactsTypeItem implements Serializable{

    public static final int GROUP = 0 ;
    public static final int CHILD = 1;

    /**
     * Starts at 0, the GROUP value, until setType is called.
     */
    private int type;
    private String title;
    private EaseUser mEaseUser;
    private User mUser;
    /**
     * Starts false, so a new row is unchecked until setCheck(true).
     */
    private boolean isCheck = false;
    /**
     * productTypeInfo and productInfo are independent; nothing here requires one, both or neither
     * to be set for either type.
     */
    private ProductTypeInfo productTypeInfo ;
    private ProductInfo productInfo ;

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public ProductTypeInfo getProductTypeInfo() {
        return productTypeInfo;
    }

    public void setProductTypeInfo(ProductTypeInfo productTypeInfo) {
        this.productTypeInfo = productTypeInfo;
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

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

    public EaseUser getEaseUser() {
        return mEaseUser;
    }

    public void setEaseUser(EaseUser easeUser) {
        mEaseUser = easeUser;
    }

}
