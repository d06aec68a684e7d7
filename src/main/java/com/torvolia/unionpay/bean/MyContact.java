/*
 * Read-only contact entry: both fields have getters only and no setters.
 */
package com.torvolia.unionpay.bean;

/**
 * 联系人：名称和排序字母
 */
public class MyContact {
    private String name;
    private String abcd;

    public String getName() {
        return name;
    }

    public String getAbcd() {
        return abcd;
    }
}
