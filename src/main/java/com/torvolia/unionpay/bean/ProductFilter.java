/*
 * Describes one product filter option: an id, label and key, an int start and end value, a state
 * and state date, a sort position, a data type and a domain. Getters and setters only, with no
 * checks between the values.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;

public class ProductFilter implements Serializable {

    /**
     * startValue and endValue are ints set on their own; nothing makes startValue no greater than
     * endValue.
     */
    private int startValue;
    private int endValue;
    private String filterId;
    private String filterLabel;
    private String filterKey;
    private String state;
    private String stateDate;
    /**
     * orderSeq is a stored int and no sorting is done here.
     */
    private int orderSeq;
    /**
     * filterDataType and filterDomain are free Strings with no fixed set of values here.
     */
    private String filterDataType;
    private String filterDomain;

    public int getEndValue() {
        return endValue;
    }

    public void setEndValue(int endValue) {
        this.endValue = endValue;
    }


    public String getFilterDomain() {
        return filterDomain;
    }

    public void setFilterDomain(String filterDomain) {
        this.filterDomain = filterDomain;
    }

    public int getStartValue() {
        return startValue;
    }

    public void setStartValue(int startValue) {
        this.startValue = startValue;
    }


    public int getOrderSeq() {
        return orderSeq;
    }

    public void setOrderSeq(int orderSeq) {
        this.orderSeq = orderSeq;
    }

    public String getStateDate() {
        return stateDate;
    }

    public void setStateDate(String stateDate) {
        this.stateDate = stateDate;
    }

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public String getFilterLabel() {
        return filterLabel;
    }

    public void setFilterLabel(String filterLabel) {
        this.filterLabel = filterLabel;
    }

    public String getFilterKey() {
        return filterKey;
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFilterDataType() {
        return filterDataType;
    }

    public void setFilterDataType(String filterDataType) {
        this.filterDataType = filterDataType;
    }
}
