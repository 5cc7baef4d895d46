/*
 * Contract between BasePlacesFragment and each view of places: it receives the shared Update on
 * place or location changes, a click listener, and a request to clear its listeners.
 */
package pl.fenrovel.fenrovel.fragments;

import pl.fenrovel.fenrovel.places.Place;
import pl.fenrovel.fenrovel.places.Update;

public interface PlacesFragment {
    public void updatePlaces(Update update);

    public void updateLocation(Update update);

    public void deleteListeners();

    public void setOnPlaceClickListener(OnPlaceClickListener onPlaceClickListener);

    public interface OnPlaceClickListener {
        public void onPlaceClick(Place place);
    }
}
