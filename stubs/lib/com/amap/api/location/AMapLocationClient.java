/*
 * Stand-in for AMap's com.amap.api.location.AMapLocationClient (a device service): fixes come from
 * Android's LocationManager, GPS and/or network by the option's mode, every interval; the cached
 * last known fix is handed over first when the option allows it.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final int ERROR_NO_PERMISSION = 12;
    private final LocationManager locationManager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener providerListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location, 0);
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

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
        if (started) {
            stopLocation();
            startLocation();
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started || locationManager == null) {
            return;
        }
        started = true;
        Location cached = null;
        boolean allowed = false;
        for (String provider : providers()) {
            try {
                locationManager.requestLocationUpdates(provider, option.interval, 0, providerListener, Looper.getMainLooper());
                allowed = true;
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (cached == null || known.getTime() > cached.getTime())) {
                    cached = known;
                }
            } catch (SecurityException e) {
                // no location permission
            } catch (IllegalArgumentException e) {
                // no such provider
                allowed = true;
            }
        }
        if (!allowed) {
            // Without permission for any provider there is one callback with error code 12 and a
            // blank GPS location, much as AMap reports failures through getErrorCode in the
            // listener rather than by throwing.
            post(new Location(LocationManager.GPS_PROVIDER), ERROR_NO_PERMISSION);
        } else if (cached != null && option.locationCacheEnable) {
            post(cached, 0);
        }
    }

    public void stopLocation() {
        started = false;
        if (locationManager != null) {
            locationManager.removeUpdates(providerListener);
        }
    }

    private String[] providers() {
        switch (option.locationMode) {
            case Device_Sensors:
                return new String[]{LocationManager.GPS_PROVIDER};
            case Battery_Saving:
                return new String[]{LocationManager.NETWORK_PROVIDER};
            default:
                return new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        }
    }

    private void post(final Location location, final int errorCode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(location, errorCode);
            }
        });
    }

    private void deliver(Location location, int errorCode) {
        if (!started) {
            return;
        }
        if (option.onceLocation) {
            stopLocation();
        }
        if (listener != null) {
            listener.onLocationChanged(new AMapLocation(location, errorCode));
        }
    }
}
