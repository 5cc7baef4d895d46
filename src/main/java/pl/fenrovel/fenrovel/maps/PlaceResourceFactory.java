/*
 * Builds the Google Maps marker for a place, choosing its icon from MarkerDrawableMap by category
 * and by whether placesWithPromotionSet holds the place. Dagger fills the set by field injection
 * after the empty constructor, so the factory must come from the object graph before
 * getMarkerOptions is used.
 */
package pl.fenrovel.fenrovel.maps;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import javax.inject.Inject;

import pl.fenrovel.fenrovel.places.Place;
import pl.fenrovel.fenrovel.promotions.PlacesWithPromotionSet;

/**
 * A place's map marker: its position, name and category icon, the offer icon when it has a
 * promotion.
 */
public class PlaceResourceFactory {
    @Inject
    PlacesWithPromotionSet placesWithPromotionSet;

    private final MarkerDrawableMap markerDrawableMap = new MarkerDrawableMap();

    @Inject
    public PlaceResourceFactory() {
    }

    public MarkerOptions getMarkerOptions(Place place) {
        // The promotion check runs on every call, so markers built after the promotions change get
        // the new icon: a hotel shows the plain icon, the offer icon once it has a promotion, then
        // the plain one again.
        int icon = markerDrawableMap.get(placesWithPromotionSet.has(place), place.category);
        return new MarkerOptions()
                .position(new LatLng(place.latitude, place.longitude))
                .title(place.name)
                .icon(BitmapDescriptorFactory.fromResource(icon));
    }
}
