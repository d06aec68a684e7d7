/*
 * Serializable sign-in record. id can be read and written, while custCode has a setter but no
 * getter in this class.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;

/**
 * 本地保存的未签退的签到记录
 */
public class SignBean implements Serializable {
    private String id;
    private String custCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }
}
