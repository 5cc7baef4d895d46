/*
 * Stands in for a map before one exists: it keeps only the latest places and camera bounds it was
 * given and ignores listener and clear calls. propagateUpdates later replays that state into a
 * real helper.
 */
package pl.fenrovel.fenrovel.maps;

import com.google.android.gms.maps.model.LatLngBounds;

import pl.fenrovel.fenrovel.places.Place;

public class DummyMapHelper implements MapHelper {

    Iterable<Place> lastPlaces;
    LatLngBounds lastCameraBounds;

    @Override
    public void setOnPlaceClickListener(OnPlaceClickListener onPlaceClickListener) {

    }

    @Override
    public void clearOnPlaceClickListener() {

    }

    @Override
    public void clearMap() {

    }

    @Override
    public void addMarkerForPlaces(Iterable<Place> places) {
        this.lastPlaces = places;
    }

    @Override
    public void moveCamera(LatLngBounds bounds) {
        this.lastCameraBounds = bounds;
    }

    @Override
    public void setInfoWindowListener(InfoWindowListener infoWindowListener) {

    }

    @Override
    public void clearInfoWindowListener() {

    }

    /**
     * Markers are replayed onto a cleared map before the camera moves. The stored Iterable is
     * iterated a second time here, so it must allow a second pass.
     */
    public void propagateUpdates(MapHelper mapHelper) {
        if (this.lastPlaces != null) {
            mapHelper.clearMap();
            mapHelper.addMarkerForPlaces(this.lastPlaces);
        }

        if (this.lastCameraBounds != null) {
            mapHelper.moveCamera(this.lastCameraBounds);
        }
    }
}
