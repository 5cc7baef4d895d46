/*
 * Checks single rules behind the places screens with real objects taken from the object graph,
 * while the inherited PlacesTestBase members supply the server, token storage and activity start.
 * Fixtures come from place(), so most rules run against known ids and latitudes instead of server
 * data; only the import test compares against what the server returns. Each test mutates shared
 * app objects such as the promotion cache and the places table, and relies on the base for a fresh
 * state.
 */
package pl.fenrovel.fenrovel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.fenrovel.fenrovel.api.PlaceImporter;
import pl.fenrovel.fenrovel.cache.PromotionCache;
import pl.fenrovel.fenrovel.maps.PlaceResourceFactory;
import pl.fenrovel.fenrovel.place_details.PromotionItemFactory;
import pl.fenrovel.fenrovel.places.Place;
import pl.fenrovel.fenrovel.places.PlaceProvider;
import pl.fenrovel.fenrovel.places.SortUtils;
import pl.fenrovel.fenrovel.promotions.Promotion;
import pl.fenrovel.fenrovel.utils.ConnectionErrorObserver;
import pl.fenrovel.fenrovel.utils.DistanceFormatter;

/** The rules the places screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlacesRulesTest extends PlacesTestBase {

    /**
     * A minimal place: only id, latitude, a hotel category and a lastUpdate of epoch zero are set,
     * which is enough for sorting and marker icons.
     */
    static Place place(int id, double latitude) {
        Place place = new Place();
        place.id = id;
        place.latitude = latitude;
        place.category = "hotel";
        place.lastUpdate = new Date(0);
        return place;
    }

    @Test
    public void withoutALocationPlacesKeepTheirOrderAndShowNoDistance() {
        List<Place> places = Arrays.asList(place(1, 52.3), place(2, 51.99), place(3, 52.1));
        // With a null location the comparator keeps input order: ids 1, 2 and 3 stay put although
        // their latitudes are 52.3, 51.99 and 52.1.
        places.sort(SortUtils.getPlacesComparator(null));
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(places.get(0).id, places.get(1).id, places.get(2).id));
        // The distance to a null location formats to no text, so no distance is shown.
        assertEquals("", DistanceFormatter.getDistanceString(SortUtils.getDist(places.get(0), null)));
    }

    @Test
    public void markerIconFollowsTheCachedPromotions() {
        PromotionCache cache = ObjectGraphHelper.get().get(PromotionCache.class);
        PlaceResourceFactory markers = ObjectGraphHelper.get().get(PlaceResourceFactory.class);
        Place hotel = place(4, 52.25);
        int[] icons = new int[3];
        // Each round reads the icon, then replaces the cache: round 0 has no promotion, round 1
        // one for place 4 itself, round 2 one only for place 8, so the icons go plain, offer,
        // plain.
        for (int step = 0; step < 3; step++) {
            icons[step] = markers.getMarkerOptions(hotel).getIcon().getResourceId();
            Promotion promotion = new Promotion();
            promotion.place = step == 0 ? 4 : 8;
            cache.open();
            cache.set(Arrays.asList(promotion));
            cache.close();
        }
        assertArrayEquals(new int[] {R.drawable.map_marker_hotel, R.drawable.map_marker_hotel_offer,
                R.drawable.map_marker_hotel}, icons);
    }

    @Test
    public void importerPurgesStalePlacesButKeepsThemWhenTheFetchFails() throws Exception {
        PlaceProvider provider = ObjectGraphHelper.get().get(PlaceProvider.class);
        // Seeds id 99, which the server does not return, and id 1, which it does.
        provider.connect();
        provider.createOrUpdate(Arrays.asList(place(99, 52.0), place(1, 52.0)));
        int[] errors = {0};
        // Counts every connection error that gets reported.
        new ConnectionErrorObserver(() -> errors[0]++).register();
        storeToken("anna-expired-token");
        // A rejected token makes the fetch fail: both seeded places survive and exactly one
        // connection error is reported.
        ObjectGraphHelper.get().get(PlaceImporter.class).importPlaces();
        assertEquals(2, provider.getAll().size());
        assertEquals(1, errors[0]);

        storeToken(server.issueToken("anna@fenrovel.test"));
        ObjectGraphHelper.get().get(PlaceImporter.class).importPlaces();
        // With a valid token the import replaces the table with the server's list: 99 is gone, id
        // 1 takes the server's name, and the total becomes the server's 12.
        assertNull(provider.get(99));
        assertEquals("Kawiarnia Pod Lipami", provider.get(1).name);
        assertEquals(12, provider.getAll().size());
        // Pairs with connect above.
        provider.release();
    }

    @Test
    public void aReusedPromotionViewKeepsNoEarlierLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromotionItemFactory factory = new PromotionItemFactory(activity, R.layout.promotion_item);
        Promotion linked = new Promotion(), plain = new Promotion();
        // Both promotions have a message, but only the first has a target link.
        linked.fullMessage = plain.fullMessage = "Offer";
        linked.targetUrl = "https://example.com/offer";
        View view = factory.getView(linked, null);
        // The view built for the linked promotion is passed back as convertView for the plain one;
        // its message click starts nothing, so the earlier link did not survive reuse.
        factory.getView(plain, view).findViewById(R.id.promotion_message).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void accordionOpensOnePanelAtATimeAndClosesAnOpenOne() {
        // Opens the map with the details of place 5 shown.
        PlacesActivity_ activity = start(PlacesFragmentType.MAP, 5);
        TestSupport.await(() -> details(activity) != null);
        View view = details(activity);
        int[] contents = {R.id.contact_content, R.id.profile_content, R.id.promotions_content};
        // The third toggle repeats the profile one, so the expected states are contact open, then
        // profile open with contact closed, then every panel closed.
        int[] toggles = {R.id.contact_toggle, R.id.profile_toggle, R.id.profile_toggle};
        String[] shown = {"100", "010", "000"};
        for (int step = 0; step < 3; step++) {
            view.findViewById(toggles[step]).performClick();
            String state = "";
            // One digit per panel, in contact, profile, promotions order: 1 when shown, 0 when
            // not.
            for (int content : contents) state += view.findViewById(content).isShown() ? 1 : 0;
            assertEquals(shown[step], state);
        }
    }
}
