// Stand-in for Google Play services' LocationClient (device location): connects at once on the
// main looper and reads the newest last-known fix from the platform LocationManager.
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;

import java.util.List;

public class LocationClient implements GooglePlayServicesClient {
    private final Context context;
    private final ConnectionCallbacks connectionCallbacks;
    private final OnConnectionFailedListener connectionFailedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connecting;
    private boolean connected;

    public LocationClient(Context context, ConnectionCallbacks connectionCallbacks,
                          OnConnectionFailedListener connectionFailedListener) {
        this.context = context;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
    }

    /**
     * Reports the result later on the main looper: onConnected(null) when a location permission
     * is granted and a LocationManager exists, otherwise onConnectionFailed(SERVICE_MISSING).
     * A disconnect() before the report cancels it.
     */
    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        // Only a permission and a LocationManager are checked. Google's client connects to Play
        // services and can fail for other reasons.
        final boolean available = hasLocationPermission() && getLocationManager() != null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!connecting) {
                    return;
                }
                connecting = false;
                if (available) {
                    connected = true;
                    connectionCallbacks.onConnected(null);
                } else {
                    connectionFailedListener.onConnectionFailed(
                            new ConnectionResult(ConnectionResult.SERVICE_MISSING));
                }
            }
        });
    }

    public void disconnect() {
        connecting = false;
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * The newest last-known location over the enabled providers, or null when none has a fix.
     */
    public Location getLastLocation() {
        // No connection is required here. Google's LocationClient throws IllegalStateException
        // when this is called before onConnected.
        LocationManager locationManager = getLocationManager();
        if (locationManager == null) {
            return null;
        }
        Location newest = null;
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            Location location;
            try {
                location = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                continue;
            }
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    private LocationManager getLocationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private boolean hasLocationPermission() {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
