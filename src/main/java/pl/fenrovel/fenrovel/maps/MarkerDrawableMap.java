/*
 * Maps a place category name to the two marker drawables used for it: a normal one and one for
 * places with an offer. The constructor registers a fixed list of categories in a hash map keyed
 * by the exact category string. get then picks one of that category's two drawable ids by the
 * promo flag. Lookups are case-sensitive and must match a registered name exactly.
 */
package pl.fenrovel.fenrovel.maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.fenrovel.fenrovel.R;

public class MarkerDrawableMap {
    /**
     * Keyed by Marker.getCategory(); a second entry with the same category would replace the
     * first.
     */
    private Map<String, Marker> markers = new HashMap<String, Marker>();

    MarkerDrawableMap() {
        // Each entry pairs the category key with its normal drawable, then its offer drawable; the
        // loop below indexes them by category.
        List<Marker> markersList = new ArrayList<Marker>();
        markersList.add(new Marker("restaurant", R.drawable.map_marker_restaurant, R.drawable.map_marker_restaurant_offer));
        markersList.add(new Marker("restaurant play", R.drawable.map_marker_restaurant_play, R.drawable.map_marker_restaurant_play_offer));
        markersList.add(new Marker("office", R.drawable.map_marker_office, R.drawable.map_marker_office_offer));
        markersList.add(new Marker("conference", R.drawable.map_marker_conference, R.drawable.map_marker_conference_offer));
        markersList.add(new Marker("financial institution", R.drawable.map_marker_financial_institution, R.drawable.map_marker_financial_institution_offer));
        markersList.add(new Marker("beauty & wellness", R.drawable.map_marker_beauty_and_wellness, R.drawable.map_marker_beauty_and_wellness_offer));
        markersList.add(new Marker("spa", R.drawable.map_marker_spa, R.drawable.map_marker_spa_offer));
        markersList.add(new Marker("school", R.drawable.map_marker_school, R.drawable.map_marker_school_offer));
        markersList.add(new Marker("music club", R.drawable.map_marker_music_club, R.drawable.map_marker_music_club_offer));
        markersList.add(new Marker("cafe", R.drawable.map_marker_cafe, R.drawable.map_marker_cafe_offer));
        markersList.add(new Marker("pubs and bars", R.drawable.map_marker_clubs_and_bars, R.drawable.map_marker_clubs_and_bars_offer));
        markersList.add(new Marker("DEMO", R.drawable.map_marker_demo, R.drawable.map_marker_demo_offer));
        markersList.add(new Marker("health", R.drawable.map_marker_health, R.drawable.map_marker_health_offer));
        markersList.add(new Marker("shop", R.drawable.map_marker_shop, R.drawable.map_marker_shop_offer));
        markersList.add(new Marker("hotel", R.drawable.map_marker_hotel, R.drawable.map_marker_hotel_offer));
        markersList.add(new Marker("fitness club", R.drawable.map_marker_fitness_club, R.drawable.map_marker_fitness_club_offer));
        markersList.add(new Marker("shopping center", R.drawable.map_marker_shopping_center, R.drawable.map_marker_shopping_center_offer));
        markersList.add(new Marker("airport", R.drawable.map_marker_airport, R.drawable.map_marker_airport_offer));
        markersList.add(new Marker("cinema", R.drawable.map_marker_cinema, R.drawable.map_marker_cinema_offer));
        markersList.add(new Marker("event", R.drawable.map_marker_event, R.drawable.map_marker_event_offer));
        markersList.add(new Marker("gas station", R.drawable.map_marker_gas_station, R.drawable.map_marker_gas_station_offer));
        markersList.add(new Marker("sports center", R.drawable.map_marker_sports_center, R.drawable.map_marker_sports_center_offer));
        markersList.add(new Marker("public office", R.drawable.map_marker_public_office, R.drawable.map_marker_public_office_offer));
        markersList.add(new Marker("theater", R.drawable.map_marker_theater, R.drawable.map_marker_theater_offer));
        markersList.add(new Marker("other", R.drawable.map_marker_other, R.drawable.map_marker_other_offer));

        for (Marker marker : markersList) {
            markers.put(marker.getCategory(), marker);
        }
    }

    /**
     * Returns a drawable resource id. For example, get(true, "cafe") gives map_marker_cafe_offer
     * and get(false, "cafe") gives map_marker_cafe. categoryName must match a registered key
     * exactly, so "Cafe" or "DEMO " would not match. For an unknown name the lookup yields null
     * and the call throws NullPointerException.
     */
    int get(boolean promo, String categoryName) {
        return markers.get(categoryName).getResource(promo);
    }

    /**
     * Immutable pair of drawable ids for one category; the category string is kept so the
     * constructor can index the entry by it.
     */
    private static class Marker {
        private final String category;
        private final int resource;
        private final int promotionResource;

        Marker(String category, int resource, int promotionResource) {
            this.category = category;
            this.resource = resource;
            this.promotionResource = promotionResource;
        }

        public String getCategory() {
            return category;
        }

        /**
         * promotion true selects the offer drawable, false the normal one.
         */
        public int getResource(boolean promotion) {
            return promotion ? promotionResource : resource;
        }
    }
}
