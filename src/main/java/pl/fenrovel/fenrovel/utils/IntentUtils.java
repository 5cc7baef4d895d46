/*
 * Builds a view intent with a geo: URI that opens a map at a place's coordinates, labelled with
 * its URL-encoded name.
 */
package pl.fenrovel.fenrovel.utils;

import android.content.Intent;
import android.net.Uri;

import pl.fenrovel.fenrovel.places.Place;

public class IntentUtils {
    private IntentUtils() {
    }

    public static Intent getNavigationIntent(Place place) {
        String placeName = Uri.encode(place.name);
        String coordinates = place.latitude + "," + place.longitude;
        // For example, 52.1,21.0 and "Old Town" give geo:52.1,21.0?q=52.1,21.0(Old%20Town).
        return new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + coordinates + "?q=" + coordinates + "(" + placeName + ")"));
    }
}
