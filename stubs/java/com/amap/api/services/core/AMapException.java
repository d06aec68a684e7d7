/*
 * Stand-in for AMap's com.amap.api.services.core.AMapException (AMap's search SDK needs its web
 * service): the result codes the stand-in searches report.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
    public static final int CODE_AMAP_OVER_DIRECTION_RANGE = 3003;
}
