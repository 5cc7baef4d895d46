package pl.fenrovel.fenrovel.maps;

import com.google.android.gms.maps.model.LatLngBounds;

import pl.fenrovel.fenrovel.places.Place;

public interface MapHelper {
    public void setOnPlaceClickListener(OnPlaceClickListener placeClickListener);
    public void clearOnPlaceClickListener();
    public void clearMap();
    public void addMarkerForPlaces(Iterable<Place> places);
    public void moveCamera(LatLngBounds bounds);
    public void setInfoWindowListener(InfoWindowListener infoWindowListener);
    public void clearInfoWindowListener();

    public interface OnPlaceClickListener {
        public void onPlaceClick(Place place);
    }

    /**
     * Show carries the Place of the clicked marker; hide has no argument.
     */
    interface InfoWindowListener {
        void onInfoWindowShow(Place place);
        void onInfoWindowHide();
    }
}
