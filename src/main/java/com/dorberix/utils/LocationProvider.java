/*
 * Bridges the platform LocationManager to one callback. connect() registers this object on each
 * enabled provider, GPS then network, and passes every fix to handleNewLocation, including each
 * provider's last known one. disconnect() removes this listener from all providers at once. Status
 * and provider-change notifications are ignored.
 */
package com.dorberix.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

/**
 * Location updates from the platform's GPS and network providers, passed to the callback.
 * Nothing is requested until the location permission has been granted.
 */
public class LocationProvider implements LocationListener {

    public interface LocationCallback {
        void handleNewLocation(Location location);
    }

    /**
     * Minimum time between updates, 10,000 ms; with a minimum distance of 0, only time limits how
     * often fixes arrive.
     */
    private static final long UPDATE_INTERVAL = 10 * 1000;

    private final Context mContext;
    private final LocationCallback mLocationCallback;
    private final LocationManager mLocationManager;

    public LocationProvider(Context context, LocationCallback callback) {
        mContext = context;
        mLocationCallback = callback;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void connect() {
        // Without fine location permission this returns silently, so nothing arrives until
        // connect() is called again after the grant.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // When both providers are enabled, the callback can get two last-known fixes (GPS first),
        // and later fixes from both.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (mLocationManager.isProviderEnabled(provider)) {
                mLocationManager.requestLocationUpdates(provider, UPDATE_INTERVAL, 0, this);
                // The cached fix gives the caller a position before the first live update.
                Location lastLocation = mLocationManager.getLastKnownLocation(provider);
                if (lastLocation != null) {
                    mLocationCallback.handleNewLocation(lastLocation);
                }
            }
        }
    }

    /**
     * Safe to call again after the updates were already removed.
     */
    public void disconnect() {
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        mLocationCallback.handleNewLocation(location);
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
}
