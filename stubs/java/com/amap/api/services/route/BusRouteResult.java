/*
 * Stand-in for AMap's com.amap.api.services.route.BusRouteResult (AMap's search SDK needs its web service):
 * only named by RouteSearch.OnRouteSearchListener; the app plans walking routes alone.
 */
package com.amap.api.services.route;

public class BusRouteResult {
}
