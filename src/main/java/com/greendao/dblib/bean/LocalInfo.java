/*
 * Latitude and longitude as doubles, readable only through getters; both start at 0.0.
 */
package com.greendao.dblib.bean;

/**
 * 位置（经纬度）
 */
public class LocalInfo {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
