// Stand-in for Google Maps' CameraUpdate: a camera move that fits bounds with padding (pixels).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public int getPadding() {
        return padding;
    }

    @Override
    public String toString() {
        return "CameraUpdate{bounds=" + bounds + ", padding=" + padding + "}";
    }
}
