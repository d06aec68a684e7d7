/*
 * Groups a list of FuncItem entries under an int bigNameId; the list is stored and returned by
 * reference, so later changes to it show through getFuncItems.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;
import java.util.List;

public class BigFuncItem implements Serializable{

    private int bigNameId;
    List<FuncItem> mFuncItems;

    public int getBigNameId() {
        return bigNameId;
    }

    public void setBigNameId(int bigNameId) {
        this.bigNameId = bigNameId;
    }

    public List<FuncItem> getFuncItems() {
        return mFuncItems;
    }

    public void setFuncItems(List<FuncItem> funcItems) {
        mFuncItems = funcItems;
    }
}
