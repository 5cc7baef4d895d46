// Stand-in for Google Maps' Marker: a marker placed on a GoogleMap. Equality is identity, so it
// can serve as a map key.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private final MarkerOptions options;

    /**
     * Called by GoogleMap.addMarker.
     */
    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    /**
     * Position, title and icon stay as the options set them, since this stub has no setters; the
     * Google Maps Marker has no getIcon.
     */
    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    /**
     * Shows this marker's info window (closing any other one), or rebuilds it when already shown.
     */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.getInfoWindowMarker() == this;
    }

    @Override
    public String toString() {
        return "Marker{title=" + getTitle() + ", position=" + getPosition() + "}";
    }
}
