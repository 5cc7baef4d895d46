/*
 * Computes camera bounds around a center point that include the first few places and span at least
 * a minimum east-west distance. Each included place is also mirrored through the center, so the
 * center stays in the middle of the box.
 */
package pl.fenrovel.fenrovel.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

import pl.fenrovel.fenrovel.places.Place;

public class ZoomHelper {
    static final int EARTH_RADIUS = 6378137; //meters
    private int minRadiusMeters;
    private int minPoints;

    public ZoomHelper(int minRadiusMeters, int minPoints) {
        this.minRadiusMeters = minRadiusMeters;
        this.minPoints = minPoints;
    }

    public LatLngBounds getZoomBounds(List<Place> places, LatLng defaultCenter) {
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();

        bounds.include(defaultCenter);

        // Only the first minPoints places in list order count; if there are fewer places, all of
        // them count. For example, center (50, 20) and place (51, 22) also add the point (49, 18).
        List<Place> minNeeded = places.subList(0, Math.min(minPoints, places.size()));
        for (Place place : minNeeded) {
            bounds.include(new LatLng(place.latitude, place.longitude));
            bounds.include(new LatLng(defaultCenter.latitude * 2 - place.latitude,
                    defaultCenter.longitude * 2 - place.longitude));
        }
        bounds.include(getMinEastPoint(defaultCenter));
        bounds.include(getMinWestPoint(defaultCenter));

        return bounds.build();
    }

    private LatLng getMinEastPoint(LatLng center) {
        return new LatLng(center.latitude, center.longitude + getLongitudeDifference(center.latitude));
    }

    private LatLng getMinWestPoint(LatLng center) {
        return new LatLng(center.latitude, center.longitude - getLongitudeDifference(center.latitude));
    }

    // Degrees of longitude spanning minRadiusMeters along the circle of the given latitude
    private double getLongitudeDifference(double latitude) {
        // For example, 1000 m at latitude 60: cos is 0.5, so 1000 / 3189068.5 rad, about 0.018
        // degrees.
        return Math.toDegrees(minRadiusMeters / (EARTH_RADIUS * Math.cos(Math.toRadians(latitude))));
    }
}
