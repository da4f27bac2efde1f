/*
 * Stand-in for AMap 3D SDK's com.amap.api.maps.AMap (see MapView): keeps the camera (centre and
 * zoom), shows markers as child views of the MapView placed by the Web Mercator projection, and
 * reports "my location" from Android's LocationManager (GPS and network providers).
 */
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

public class AMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    // AMap's default view: Beijing at zoom 10.
    private LatLng target = new LatLng(39.90923, 116.397428);
    private float zoom = 10;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private ImageView myLocationView;
    private LatLng myLocation;
    private boolean myLocationEnabled;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            reportMyLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        placeAll();
    }

    /**
     * Markers here are plain ImageView children of the MapView, so view-tree searches and
     * performClick reach them, unlike AMap's markers, which the map draws itself.
     */
    public Marker addMarker(MarkerOptions options) {
        final ImageView view = new ImageView(mapView.getContext());
        final Marker[] marker = new Marker[1];
        marker[0] = new Marker(options, view, new Runnable() {
            @Override
            public void run() {
                show(marker[0], view);
            }
        });
        view.setTag(marker[0]);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMarkerClickListener != null) {
                    // The listener's return value is ignored. In AMap, false lets the default
                    // marker-click behaviour run, moving the camera to the marker and showing its
                    // info window, and this stub never does either.
                    onMarkerClickListener.onMarkerClick(marker[0]);
                }
            }
        });
        mapView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        show(marker[0], view);
        return marker[0];
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.onMyLocationChangeListener = listener;
    }

    /**
     * Enabling asks the location providers for fixes; the last known fix is reported at once (on
     * the main thread's next turn, so listeners set right after this call get it too).
     */
    public void setMyLocationEnabled(boolean enabled) {
        LocationManager manager = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (!enabled) {
            manager.removeUpdates(locationListener);
            return;
        }
        Location last = null;
        for (String provider : PROVIDERS) {
            try {
                manager.requestLocationUpdates(provider, myLocationStyle.getInterval(), 0, locationListener, Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: this provider gives no fixes
            }
        }
        if (last != null) {
            final Location fix = last;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    reportMyLocation(fix);
                }
            });
        }
    }

    private void reportMyLocation(Location location) {
        if (!myLocationEnabled) {
            return;
        }
        boolean first = myLocation == null;
        myLocation = new LatLng(location.getLatitude(), location.getLongitude());
        int type = myLocationStyle.getMyLocationType();
        if (type <= 1) {
            // locate-once types: no further fixes
            setMyLocationEnabled(false);
        }
        if (type >= 2 || (type == 1 && first)) {
            target = myLocation;
        }
        if (myLocationView == null && myLocationStyle.getMyLocationIcon() != null) {
            myLocationView = new ImageView(mapView.getContext());
            myLocationStyle.getMyLocationIcon().showIn(myLocationView);
            mapView.addView(myLocationView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        placeAll();
        if (onMyLocationChangeListener != null) {
            onMyLocationChangeListener.onMyLocationChange(location);
        }
    }

    private void show(Marker marker, ImageView view) {
        if (marker.getOptions().getIcon() != null) {
            marker.getOptions().getIcon().showIn(view);
        }
        view.setContentDescription(marker.getOptions().getTitle());
        place(view, marker.getPosition());
    }

    /** Places every marker and "my location" for the current camera and view size. */
    void placeAll() {
        for (int i = 0; i < mapView.getChildCount(); i++) {
            View child = mapView.getChildAt(i);
            if (child.getTag() instanceof Marker) {
                place(child, ((Marker) child.getTag()).getPosition());
            } else if (child == myLocationView) {
                place(child, myLocation);
            }
        }
    }

    /** Puts the bottom centre of the view on the point (Web Mercator, 256 px tiles). */
    private void place(View view, LatLng point) {
        if (point == null) {
            return;
        }
        double worldSize = 256 * Math.pow(2, zoom);
        double dx = (mercatorX(point) - mercatorX(target)) * worldSize;
        double dy = (mercatorY(point) - mercatorY(target)) * worldSize;
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.setTranslationX((float) (mapView.getWidth() / 2.0 + dx - view.getMeasuredWidth() / 2.0));
        view.setTranslationY((float) (mapView.getHeight() / 2.0 + dy - view.getMeasuredHeight()));
    }

    private static double mercatorX(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
