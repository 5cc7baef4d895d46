// Stand-in for Google Maps' GoogleMap: keeps the markers, camera and listeners of a map, shows
// one info window at a time and dispatches marker, info window and map clicks. It draws nothing;
// SupportMapFragment lists its markers and is told to refresh after every change.
package com.google.android.gms.maps;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {
    static final float MAX_ZOOM = 21f;

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private Context context;
    private Runnable onChange;
    private InfoWindowAdapter infoWindowAdapter;
    private boolean myLocationEnabled;
    private CameraUpdate cameraUpdate;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private Marker infoWindowMarker;
    private View infoWindowView;

    /**
     * Context for the default info window (a TextView with the title); set by SupportMapFragment.
     */
    void setContext(Context context) {
        this.context = context;
    }

    /**
     * Run after every change of markers, camera or info window; set by SupportMapFragment.
     */
    void setOnChangeListener(Runnable onChange) {
        this.onChange = onChange;
    }

    private void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        changed();
        return marker;
    }

    /**
     * Removes all markers and closes the info window (no listener is told).
     */
    public void clear() {
        markers.clear();
        infoWindowMarker = null;
        infoWindowView = null;
        changed();
    }

    public List<Marker> getMarkers() {
        // SupportMapFragment builds its rows from this list. Google's GoogleMap has no such
        // method.
        return Collections.unmodifiableList(markers);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only a flag is stored. Google's map throws SecurityException here without a location
        // permission, and otherwise draws the location layer.
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Keeps the update (it never waits for a layout) and reports the new position to the
     * camera-change listener.
     */
    public void moveCamera(CameraUpdate update) {
        // Google's map throws IllegalStateException for a bounds update made before the map's
        // layout, while any update is accepted here.
        this.cameraUpdate = update;
        changed();
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(getCameraPosition());
        }
    }

    public CameraUpdate getCameraUpdate() {
        return cameraUpdate;
    }

    /**
     * The centre of the last bounds, with the zoom level at which those bounds just fill a
     * 256-pixel Mercator tile (the view size is unknown here, so the zoom is approximate);
     * null before any move.
     */
    public CameraPosition getCameraPosition() {
        // The camera position is null before the first move, whereas Google's map always has one.
        if (cameraUpdate == null) {
            return null;
        }
        LatLngBounds bounds = cameraUpdate.getBounds();
        double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
        double latFraction = (mercatorY(bounds.northeast.latitude)
                - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
        double fraction = Math.max(lngFraction, latFraction);
        float zoom = fraction <= 0 ? MAX_ZOOM
                : (float) Math.max(0, Math.min(MAX_ZOOM, Math.log(1 / fraction) / Math.log(2)));
        return new CameraPosition(bounds.getCenter(), zoom);
    }

    private static double mercatorY(double latitude) {
        double clamped = Math.max(-85.0511, Math.min(85.0511, latitude));
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(clamped) / 2));
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    /**
     * A click on a marker: the marker-click listener runs first; unless it returns true, the
     * marker's info window is shown.
     */
    public void clickMarker(Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        boolean consumed = onMarkerClickListener != null
                && onMarkerClickListener.onMarkerClick(marker);
        // Unlike Google's map, an unconsumed click does not also move the camera to the marker.
        if (!consumed) {
            marker.showInfoWindow();
        }
    }

    /**
     * A click on the shown info window; ignored when none is shown.
     */
    public void clickInfoWindow() {
        if (infoWindowMarker != null && onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(infoWindowMarker);
        }
    }

    /**
     * A click on the map away from markers: closes the info window, then tells the listener.
     */
    public void clickMap(LatLng point) {
        if (infoWindowMarker != null) {
            infoWindowMarker = null;
            infoWindowView = null;
            changed();
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    /**
     * Called by Marker.showInfoWindow: builds the window from the adapter (getInfoWindow, else
     * getInfoContents, else a TextView with the title) and shows it instead of any other one.
     */
    public void showInfoWindow(Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null && context != null) {
            TextView title = new TextView(context);
            title.setText(marker.getTitle());
            view = title;
        }
        infoWindowMarker = marker;
        infoWindowView = view;
        changed();
    }

    /**
     * Called by Marker.hideInfoWindow: closes the window if it belongs to that marker.
     */
    public void hideInfoWindow(Marker marker) {
        if (infoWindowMarker == marker) {
            infoWindowMarker = null;
            infoWindowView = null;
            changed();
        }
    }

    /**
     * The marker whose info window is shown, or null.
     */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /**
     * The view of the shown info window, or null (none shown, or no context for the default one).
     */
    public View getInfoWindowView() {
        return infoWindowView;
    }
}
