/*
 * Stand-in for AMap's com.amap.api.maps.UiSettings. The plain map view draws no built-in
 * controls or logo, so these settings have nothing to switch.
 */
package com.amap.api.maps;

public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
