/*
 * Stand-in for AMap's com.amap.api.services.geocoder.GeocodeResult (AMap's search SDK needs its
 * web service): only named by OnGeocodeSearchListener; the app does no forward geocoding.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
