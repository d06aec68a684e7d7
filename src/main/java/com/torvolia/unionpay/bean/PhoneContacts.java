/*
 * Wraps one row of a phone contact list that is either a group heading or a child entry, marked by
 * the int type. A row carries a title and a ContactBean, and nothing here requires either one for
 * a given type.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;

/**
 * 手机联系人
 */

public class PhoneContacts implements Serializable{

    //分组
    public static final int GROUP = 0;
    //子项
    public static final int CHILD = 1;

    /**
     * Meant to hold GROUP (0) or CHILD (1); the setter and constructor accept any int.
     */
    private int type;

    private String title;

    private ContactBean contactBean;

    public PhoneContacts() {
    }

    /**
     * Stores the three values as given, without checking that type is GROUP or CHILD.
     */
    public PhoneContacts(int type, String title, ContactBean contactBean) {
        this.type = type;
        this.title = title;
        this.contactBean = contactBean;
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

    public ContactBean getContactBean() {
        return contactBean;
    }

    public void setContactBean(ContactBean contactBean) {
        this.contactBean = contactBean;
    }

    @Override
    public String toString() {
        // contactBean is printed through its own toString, or as null.
        return "PhoneContacts{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", contactBean=" + contactBean +
                '}';
    }
}
