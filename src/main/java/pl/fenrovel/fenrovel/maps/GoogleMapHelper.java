/*
 * Drives a live GoogleMap: it turns places into markers, frames the camera around bounds, and
 * reports info-window clicks and show/hide events to listeners as Places. A Marker-to-Place map
 * links each map marker back to its place. addMarkerForPlaces fills it and clearMap empties it.
 * The click listeners read it, and so does the InfoWindowAdapter, which holds the same map
 * instance. The infoWindowShown flag makes sure a hide is reported only while a window is open.
 * The constructor needs the object graph to supply placeResourceFactory.
 */
package pl.fenrovel.fenrovel.maps;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import pl.fenrovel.fenrovel.ObjectGraphHelper;
import pl.fenrovel.fenrovel.places.Place;

public class GoogleMapHelper implements MapHelper {

    /**
     * Margin between the framed bounds and the map edge, in density-independent pixels; the
     * constructor converts it to pixels once.
     */
    public static final int PADDING_IN_DP = 24;

    @Inject PlaceResourceFactory placeResourceFactory;
    private final GoogleMap googleMap;
    private final int zoomPadding;
    private final Map<Marker, Place> mapMarkers = new HashMap<Marker, Place>();
    /**
     * No-op default, so the click callbacks can call the listener without null checks before
     * setInfoWindowListener runs.
     */
    private InfoWindowListener infoWindowListener = new InfoWindowListener() {
        @Override
        public void onInfoWindowShow(Place place) {
        }

        @Override
        public void onInfoWindowHide() {
        }
    };
    private boolean infoWindowShown;

    public GoogleMapHelper(Context context, GoogleMap googleMap) {
        // Injection runs first so placeResourceFactory is set before any marker is added.
        ObjectGraphHelper.get().inject(this);
        this.googleMap = googleMap;
        // The adapter gets this same mapMarkers instance, so markers added later are visible to it
        // without registering it again.
        googleMap.setInfoWindowAdapter(new InfoWindowAdapter(context, mapMarkers));
        googleMap.setMyLocationEnabled(true);
        // For example, on a screen with density 2.0, 24 dp becomes 48 px.
        zoomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_IN_DP,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void setOnPlaceClickListener(final OnPlaceClickListener onPlaceClickListener) {
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                Place place = mapMarkers.get(marker);
                onPlaceClickListener.onPlaceClick(place);
            }
        });
    }

    @Override
    public void clearOnPlaceClickListener() {
        googleMap.setOnInfoWindowClickListener(null);
    }

    @Override
    public void clearMap() {
        // Both clears go together so mapMarkers never holds markers that are gone from the map.
        // Clearing also closes any open window, so a pending hide is reported.
        googleMap.clear();
        mapMarkers.clear();
        if (infoWindowShown) {
            infoWindowShown = false;
            infoWindowListener.onInfoWindowHide();
        }
    }

    private void addMarkerForPlace(Place place) {
        // Marker appearance comes from placeResourceFactory; the returned Marker is the key later
        // used to find the place.
        Marker marker = googleMap.addMarker(placeResourceFactory.getMarkerOptions(place));
        mapMarkers.put(marker, place);
    }

    @Override
    public void addMarkerForPlaces(Iterable<Place> places) {
        for (Place place : places) {
            addMarkerForPlace(place);
        }
    }

    @Override
    public void moveCamera(final LatLngBounds bounds) {
        try {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, zoomPadding));
        } catch (IllegalStateException e) {
            /*
              This exception occurs when moveCamera method is called just after the GoogleMap object is
              instantiated. Delay call of the moveCamera method until the google map is properly laid out.
            */
            Log.d("GoogleMapHelper", "Tried to move camera before map layout");
            // The retry listener removes itself before moving, so it runs only on the first camera
            // change. It replaces any camera-change listener already set on the map.
            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    googleMap.setOnCameraChangeListener(null);
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, zoomPadding));
                }
            });
        }
    }

    @Override
    public void setInfoWindowListener(final InfoWindowListener infoWindowListener) {
        this.infoWindowListener = infoWindowListener;
        // A tap on empty map closes an open info window, so the hide is reported here. The flag
        // stops a hide from being reported when no window is open.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (infoWindowShown) {
                    infoWindowShown = false;
                    GoogleMapHelper.this.infoWindowListener.onInfoWindowHide();
                }
            }
        });
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                infoWindowShown = true;
                GoogleMapHelper.this.infoWindowListener.onInfoWindowShow(mapMarkers.get(marker));
                // Returning false keeps the map's default marker-click behaviour, which opens the
                // info window.
                return false;
            }
        });
    }

    @Override
    public void clearInfoWindowListener() {
        // A no-op listener is installed through setInfoWindowListener, so the map and marker click
        // listeners stay registered and infoWindowShown keeps tracking state.
        setInfoWindowListener(new InfoWindowListener() {
            @Override
            public void onInfoWindowShow(Place place) {
            }

            @Override
            public void onInfoWindowHide() {
            }
        });
    }
}
