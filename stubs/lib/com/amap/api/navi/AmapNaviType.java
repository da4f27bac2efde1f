/*
 * Stand-in for AMap navigation's com.amap.api.navi.AmapNaviType (the AMap navigation SDK is a
 * native renderer that cannot load off a phone).
 */
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER, WALK, RIDE
}
