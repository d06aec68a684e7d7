/*
 * Read-only pair of date and time strings with getters only; nothing here parses or checks the
 * yyyyMMdd format.
 */
package com.torvolia.unionpay.bean;

/**
 * 订货时段：beginDate 为 yyyyMMdd，beginTime 为开始时间
 */
public class OrderTimeInfo {
    private String beginDate;
    private String beginTime;

    public String getBeginDate() {
        return beginDate;
    }

    public String getBeginTime() {
        return beginTime;
    }
}
