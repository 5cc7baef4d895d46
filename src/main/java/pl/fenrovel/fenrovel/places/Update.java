/*
 * A mutable pair of the current location and place list, handed to the places fragments so either
 * half can be replaced while the other stays. It keeps the list reference it is given, so later
 * changes to that list show through.
 */
package pl.fenrovel.fenrovel.places;

import android.location.Location;

import java.util.List;

/**
 * The places and the location that the places fragments show.
 */
public class Update {
    private Location currentLocation;
    private List<Place> currentPlaces;

    public Update(Location currentLocation, List<Place> currentPlaces) {
        this.currentLocation = currentLocation;
        this.currentPlaces = currentPlaces;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public void setLocation(Location location) {
        this.currentLocation = location;
    }

    public List<Place> getCurrentPlaces() {
        return currentPlaces;
    }

    public void setPlaces(List<Place> places) {
        this.currentPlaces = places;
    }
}
