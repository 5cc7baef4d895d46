/*
 * Forwards every MapHelper call to whichever helper is active: a recording DummyMapHelper until a
 * map fragment is available, then a GoogleMapHelper. Switching to Google replays the last markers
 * and camera bounds the dummy recorded, so those calls are not lost.
 */
package pl.fenrovel.fenrovel.maps;

import android.content.Context;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLngBounds;

import javax.inject.Inject;

import pl.fenrovel.fenrovel.places.Place;

public class SwitchableMapHelper implements MapHelper {

    private GoogleMapHelper googleMapHelper;
    private DummyMapHelper dummyMapHelper;
    private boolean usingDummy;
    private MapHelper helper;

    @Inject
    public SwitchableMapHelper() {
        switchToDummy();
    }

    public void switchToGoogle(Context context, SupportMapFragment mapFragment) {
        // The Google helper is created once and reused on later switches; the fragment's map is
        // read only the first time.
        if (googleMapHelper == null) {
            googleMapHelper = new GoogleMapHelper(context, mapFragment.getMap());
        }

        if(usingDummy) {
            // Replay happens only when coming from the dummy. The dummy ignores listeners, so
            // listeners set while it was active are not carried over.
            dummyMapHelper.propagateUpdates(googleMapHelper);
            usingDummy = false;
        }

        helper = googleMapHelper;
    }

    public void switchToDummy() {
        usingDummy = true;
        // A fresh dummy each time, so only calls made after this switch are replayed.
        dummyMapHelper = new DummyMapHelper();
        helper = dummyMapHelper;
    }

    @Override
    public void setOnPlaceClickListener(OnPlaceClickListener onPlaceClickListener) {
        helper.setOnPlaceClickListener(onPlaceClickListener);
    }

    @Override
    public void clearOnPlaceClickListener() {
        helper.clearOnPlaceClickListener();
    }


    @Override
    public void clearMap() {
        helper.clearMap();
    }

    @Override
    public void addMarkerForPlaces(Iterable<Place> places) {
        helper.addMarkerForPlaces(places);
    }

    @Override
    public void moveCamera(LatLngBounds bounds) {
        helper.moveCamera(bounds);
    }

    @Override
    public void setInfoWindowListener(InfoWindowListener infoWindowListener) {
        helper.setInfoWindowListener(infoWindowListener);
    }

    @Override
    public void clearInfoWindowListener() {
        helper.clearInfoWindowListener();
    }
}
