/*
 * Holds a gold and a silver coin count, both as Strings, with getters, setters and toString.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;

/**
 * 用于存储金币和银币的实体类
 */
public class SkyInfo implements Serializable{
    private String goldenCoin;
    /**
     * The field name solverCoin is used as it stands by its accessors and toString.
     */
    private String solverCoin;

    public String getGoldenCoin() {
        return goldenCoin;
    }

    public void setGoldenCoin(String goldenCoin) {
        this.goldenCoin = goldenCoin;
    }

    public String getSolverCoin() {
        return solverCoin;
    }

    public void setSolverCoin(String solverCoin) {
        this.solverCoin = solverCoin;
    }

    @Override
    public String toString() {
        return "SkyInfo{" +
                "goldenCoin='" + goldenCoin + '\'' +
                ", solverCoin='" + solverCoin + '\'' +
                '}';
    }
}
