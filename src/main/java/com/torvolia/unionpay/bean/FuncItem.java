/*
 * Both fields are resource ids, so they must be resolved through Resources; the default 0 is not a
 * valid resource.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;

/**
 * 工作台的一个功能项，名称和图标都是资源 id
 */
public class FuncItem implements Serializable {
    private int nameId;
    private int iconId;

    public int getNameId() {
        return nameId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
