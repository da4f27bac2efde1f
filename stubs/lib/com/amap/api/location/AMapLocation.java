/*
 * Stand-in for AMap's com.amap.api.location.AMapLocation (AMap location is a device service): an
 * Android Location with AMap's error code. The stand-in has no reverse geocoding, so city code
 * and address are empty.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** 0 = located; 12 = no location permission. */
    private final int errorCode;

    public AMapLocation(Location location, int errorCode) {
        super(location);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCityCode() {
        return "";
    }

    public String getAddress() {
        return "";
    }
}
