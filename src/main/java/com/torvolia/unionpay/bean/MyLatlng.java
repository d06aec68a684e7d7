/*
 * Serializable holder for one latitude/longitude pair. Both doubles stay 0.0 until their setters
 * run, and 0.0 is itself a valid coordinate, so the object gives no sign of being unset.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;

/**
 * 最近一次定位的经纬度
 */
public class MyLatlng implements Serializable {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
