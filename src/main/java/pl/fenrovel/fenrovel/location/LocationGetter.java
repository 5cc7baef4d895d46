/*
 * Fetches the device's last known location once through a Play services LocationClient and reports
 * the result through a LocationCallbacks pair. get builds a fresh client from the injected
 * factory, wiring a LocationConnectionCallbacks and a ConnectionFailedListener that both forward
 * to the caller's callbacks, and then starts connecting. Once connected, the inner callback reads
 * the last location, disconnects the client held in the shared locationClient field, and picks
 * onSuccess or onError. FALLBACK_LOCATION offers fixed coordinates that callers can use instead.
 */
package pl.fenrovel.fenrovel.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;

import javax.inject.Inject;

public class LocationGetter {
    private static final double FALLBACK_LATITUDE = 52.233333;
    private static final double FALLBACK_LONGITUDE = 21.016667;

    /**
     * The latitude and longitude constants are compile-time constants, so they already hold their
     * values when this initializer calls getFallbackLocation.
     */
    public static final android.location.Location FALLBACK_LOCATION = getFallbackLocation();

    public interface LocationCallbacks {
        void onSuccess(android.location.Location location);

        void onError();
    }

    /**
     * Non-static, so it can reach the outer locationClient field, which get assigns before connect
     * can lead to onConnected.
     */
    public class LocationConnectionCallbacks implements GooglePlayServicesClient.ConnectionCallbacks {
        private final LocationCallbacks callbacks;

        public LocationConnectionCallbacks(LocationCallbacks callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public void onConnected(Bundle bundle) {
            Location location = locationClient.getLastLocation();
            // Disconnecting right after the read means each get call yields a single reading over
            // a single connection.
            locationClient.disconnect();
            Log.d("LocationGetter", "Current location is " + location);
            // getLastLocation can return null, and locationValid additionally rejects a point at
            // exactly zero latitude and zero longitude.
            if (location != null && locationValid(location)) {
                callbacks.onSuccess(location);
            } else {
                callbacks.onError();
            }
        }

        private boolean locationValid(Location location) {
            // Only a location with both coordinates at zero fails. For example, (0.0, 0.0) is
            // rejected, while (0.0, 21.0) passes.
            return location.getLatitude() != 0 ||
                    location.getLongitude() != 0;
        }

        @Override
        public void onDisconnected() {
            Log.d("LocationGetter", "Location client disconnected");
        }
    }

    /**
     * Built once during class initialisation for FALLBACK_LOCATION, with only latitude and
     * longitude set.
     */
    private static Location getFallbackLocation() {
        Location location = new Location("");
        location.setLatitude(FALLBACK_LATITUDE);
        location.setLongitude(FALLBACK_LONGITUDE);
        return location;
    }

    public static class ConnectionFailedListener implements GooglePlayServicesClient.OnConnectionFailedListener {
        private final LocationCallbacks callbacks;

        public ConnectionFailedListener(LocationCallbacks callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            // Every connection failure, whatever its result code, becomes a plain onError.
            callbacks.onError();
        }
    }

    public static class LocationClientFactory {
        @Inject
        Context context;

        public LocationClient get(
                GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks,
                GooglePlayServicesClient.OnConnectionFailedListener connectionFailedListener
        ) {
            // Uses the injected Context, so this factory must have been injected before get is
            // called.
            return new LocationClient(context, connectionCallbacks, connectionFailedListener);
        }
    }

    @Inject
    LocationClientFactory locationClientFactory;

    private LocationClient locationClient;

    private LocationClient getLocationClient(LocationCallbacks locationCallbacks) {
        GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks =
                new LocationConnectionCallbacks(locationCallbacks);
        GooglePlayServicesClient.OnConnectionFailedListener connectionFailedListener =
                new ConnectionFailedListener(locationCallbacks);
        return locationClientFactory.get(connectionCallbacks, connectionFailedListener);
    }


    public void get(LocationCallbacks callbacks) {
        // Replaces any client from an earlier call, and onConnected reads whichever client this
        // field holds when it runs.
        locationClient = getLocationClient(callbacks);
        locationClient.connect();
    }
}
