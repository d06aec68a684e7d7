/*
 * Holds a user's total spending as a double and total points as an int. Both default to 0 and are
 * stored exactly as given.
 */
package com.greendao.dblib.bean;

import java.io.Serializable;

/**
 * 用户统计信息
 */

public class StatisticsInfo implements Serializable{
    //用户消费总额
    private double totalPrice;
    //用户总的积分
    private int point;

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
