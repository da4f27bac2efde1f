/*
 * Stand-in for AMap's com.amap.api.maps.model.LatLng (the AMap 3D SDK is a native renderer that
 * cannot load off a phone): a geographic point, latitude first.
 */
package com.amap.api.maps.model;

import java.io.Serializable;

public final class LatLng implements Serializable {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
