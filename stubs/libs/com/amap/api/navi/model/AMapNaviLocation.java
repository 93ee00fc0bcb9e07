/*
 * Stand-in for the navigation SDK (com.amap.api), which is not served: a location on a route.
 */
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
