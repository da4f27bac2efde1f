/*
 * Stand-in for AMap's com.amap.api.maps.model.Marker: a point on the plain map view, shown as a
 * child view of the MapView; it keeps its options and an attached object.
 */
package com.amap.api.maps.model;

import android.view.View;
import android.view.ViewGroup;

public class Marker {
    private MarkerOptions options;
    private Object object;
    private final View view;
    private final Runnable onChange;

    /** Made by AMap.addMarker: the view that shows it and what redraws it after a change. */
    public Marker(MarkerOptions options, View view, Runnable onChange) {
        this.options = options;
        this.view = view;
        this.onChange = onChange;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setMarkerOptions(MarkerOptions options) {
        this.options = options;
        onChange.run();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void remove() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
