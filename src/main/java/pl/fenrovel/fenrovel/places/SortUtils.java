/*
 * Orders places by straight-line distance from an Android location, nearest first.
 */
package pl.fenrovel.fenrovel.places;

import android.location.Location;

import java.util.Comparator;

public class SortUtils {

    private SortUtils() {
    }

    /**
     * Distances are recomputed on every comparison. With a null location every distance is NaN,
     * which Double.compare treats as equal, so a stable sort keeps the input order.
     */
    public static Comparator<Place> getPlacesComparator(final Location location) {
        return new Comparator<Place>() {
            @Override
            public int compare(Place lhs, Place rhs) {
                return Double.compare(getDist(lhs), getDist(rhs));
            }

            private double getDist(Place place) {
                return SortUtils.getDist(place, location);
            }
        };
    }

    public static double getDist(Place place, Location location) {
        double dist;
        if(location == null){
            dist = Double.NaN;
        } else {
            // The provider name is empty because distanceTo uses only the coordinates and returns
            // metres as a float.
            Location placeLocation = new Location("");
            placeLocation.setLatitude(place.latitude);
            placeLocation.setLongitude(place.longitude);
            dist = location.distanceTo(placeLocation);
        }
        return dist;
    }
}
