/*
 * Carries one shop item as plain strings: id, quantity, icon, name, description, coin type, state,
 * item type, jump type and operation time. It offers a full constructor and paired getters and
 * setters. No getter substitutes a default, so any unset field comes back as null. The class
 * implements Serializable, so every field takes part in Java serialization.
 */
package com.greendao.dblib.bean;

import java.io.Serializable;

public class GlodShop implements Serializable {
    /**
     * No uniqueness is enforced on id. Two instances with the same id are still different objects,
     * because equals and hashCode are not overridden.
     */
    private String id;
    /**
     * 数量
     */
    private String amt;
    /**
     * 商品图标
     */
    private String prodIcon;
    /**
     * 商品名称
     */
    private String prodName;
    /**
     * 商品描述
     */
    private String extData;
    /**
     * 币种
     */
    private String coinType;
    /**
     * state is stored and returned as given; no set of allowed values is checked here.
     */
    private String state;
    /**
     * 商品类型
     */
    private String type;
    /**
     * 跳转类型
     */
    private String skipType;

    /**
     * 业务时间
     */
    private String operatorTime;

    /**
     * All ten parameters are strings assigned by position. Swapping two of them, for example type
     * and skipType, compiles without any error, so callers must keep this exact order.
     */
    public GlodShop(String id, String amt, String prodIcon, String prodName, String extData, String coinType, String state, String type, String skipType, String operatorTime) {
        this.id = id;
        this.amt = amt;
        this.prodIcon = prodIcon;
        this.prodName = prodName;
        this.extData = extData;
        this.coinType = coinType;
        this.state = state;
        this.type = type;
        this.skipType = skipType;
        this.operatorTime = operatorTime;
    }

    /**
     * Leaves every field null until the setters are called.
     */
    public GlodShop() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getProdIcon() {
        return prodIcon;
    }

    public void setProdIcon(String prodIcon) {
        this.prodIcon = prodIcon;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public String getCoinType() {
        return coinType;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSkipType() {
        return skipType;
    }

    public void setSkipType(String skipType) {
        this.skipType = skipType;
    }

    public String getOperatorTime() {
        return operatorTime;
    }

    public void setOperatorTime(String operatorTime) {
        this.operatorTime = operatorTime;
    }
}
