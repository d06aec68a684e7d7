/*
 * Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeAddress (AMap's search SDK needs its
 * web service): the address found for a point; both fields are null when no place is near.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;
    private final String city;

    RegeocodeAddress(String formatAddress, String city) {
        this.formatAddress = formatAddress;
        this.city = city;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }
}
