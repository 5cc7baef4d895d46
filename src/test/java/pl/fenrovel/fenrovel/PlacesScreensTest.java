/*
 * Runs the places screens end to end against the FenroVelServer test server, through helpers
 * inherited from PlacesTestBase. Each test starts an activity, waits for the background fetches to
 * fill its views, and checks what a user would see and which intents clicks start. The fetches are
 * started as services, so a test can hold back one service intent and start it later to control
 * the order in which places and promotions arrive. Changes to the notification gate are undone in
 * finally, so later tests start with it closed.
 */
package pl.fenrovel.fenrovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import pl.fenrovel.fenrovel.cache.PlaceDetailsCache;
import pl.fenrovel.fenrovel.login.NotificationManager;
import pl.fenrovel.fenrovel.login.TokenStorage;

/** Jobs 5 to 11 of JOBS.md. */
@RunWith(RobolectricTestRunner.class)
public class PlacesScreensTest extends PlacesTestBase {

    /** Also: promotions landing while the details are shown reach the map without doubling its markers. */
    @Test
    public void mapShowsMarkersAroundTheDeviceAndItsInfoWindowLeadsToNavigationAndDetails() {
        // The permission and a last known GPS fix are set before start, so the map centres on this
        // fix.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location("gps");
        here.setLatitude(52.25);
        here.setLongitude(21.0);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", here);
        PlacesActivity_ activity = start(PlacesFragmentType.MAP, null);
        // The first two started services are taken as the places and promotions fetches; only
        // places runs now, and promotions is held back.
        Intent places = shadowOf(app).getNextStartedService(), promotions = shadowOf(app).getNextStartedService();
        app.startService(places);
        GoogleMap map = map(activity);
        // Nine markers once the places land; the camera sits on the fix to within 1e-9 degrees.
        TestSupport.await(() -> map.getMarkers().size() == 9);
        assertEquals(52.25, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(21.0, map.getCameraPosition().target.longitude, 1e-9);
        // Navigate stays hidden until a marker is selected.
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.navigate).isVisible());

        map.clickMarker(marker(map, "Kino Muranow"));
        // The info window's thumbnail loads asynchronously, so the wait covers both conditions.
        TestSupport.await(() -> shadowOf(activity).getOptionsMenu().findItem(R.id.navigate).isVisible()
                && ((ImageView) map.getInfoWindowView().findViewById(R.id.thumbnail)).getDrawable() != null);
        assertEquals("Kino Muranow", text(map.getInfoWindowView(), R.id.place_name));
        shadowOf(activity).clickMenuItem(R.id.navigate);
        // The geo URI repeats the place's coordinates and adds its URL-encoded name as the label.
        assertEquals("geo:52.248,20.998?q=52.248,20.998(Kino%20Muranow)",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Clicking the info window opens the details, titled with the place's name.
        map.getInfoWindowView().performClick();
        TestSupport.await(() -> details(activity) != null);
        assertEquals("Kino Muranow", activity.getSupportActionBar().getTitle());

        // The promotions now land while the details are shown; a count of one proves they arrived.
        app.startService(promotions);
        TestSupport.await(() -> text(details(activity), R.id.promotions_count).equals("1"));
        // Drains posted work before going back, so the map refresh has already run.
        ShadowLooper.idleMainLooper();
        activity.onBackPressed();
        // Still nine markers, so the refresh did not add duplicates, and the cinema marker now
        // uses the offer icon.
        assertEquals(9, map.getMarkers().size());
        assertEquals(R.drawable.map_marker_cinema_offer, marker(map, "Kino Muranow").getIcon().getResourceId());
    }

    @Test
    public void nearbyListIsSortedByDistanceFromTheFallbackLocationAndMarksOffers() {
        // No location is granted here, so distances are measured from the fallback location.
        PlacesActivity_ activity = start(PlacesFragmentType.LIST, null);
        ListView list = list(activity, "LIST_FRAGMENT_TAG");
        // Waits for all nine rows and for row 0's offer marker to become visible (0 is
        // View.VISIBLE), since promotions land after the places.
        TestSupport.await(() -> list.getCount() == 9 && row(list, 0).findViewById(R.id.offer_marker).getVisibility() == 0);
        // Nearest first at 0.5 km and farthest last at 8.3 km; the second row has no offer.
        assertEquals("Kawiarnia Pod Lipami 0.5km", text(row(list, 0), R.id.place_name) + " " + text(row(list, 0), R.id.distance));
        assertEquals("Lotnisko Chopina 8.3km", text(row(list, 8), R.id.place_name) + " " + text(row(list, 8), R.id.distance));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.offer_marker).getVisibility());

        // Clicking position 1 opens the details of that row's place.
        list.performItemClick(null, 1, 1);
        TestSupport.await(() -> details(activity) != null);
        assertEquals("Teatr Studio", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void promotionsListShowsOnlyPromotedPlacesAndOpensDetailsOnTheirPromotions() {
        PlacesActivity_ activity = start(PlacesFragmentType.PROMOTIONS, null);
        ListView list = list(activity, "PROMOTION_FRAGMENT_TAG");
        // Only the six promoted places are listed.
        TestSupport.await(() -> list.getCount() == 6);
        assertEquals("Fitness Arena", text(row(list, 5), R.id.place_name));
        list.performItemClick(null, 0, 0);
        TestSupport.await(() -> details(activity) != null);
        // Details opened from the promotions list start with the promotions panel expanded.
        assertTrue(details(activity).findViewById(R.id.promotions_content).isShown());
    }

    @Test
    public void detailsShowTheFetchedAndCachedPlaceWithItsPromotionAndLinks() {
        // Place 1's details, waiting also for both images, which load asynchronously.
        PlacesActivity_ activity = start(PlacesFragmentType.MAP, 1);
        TestSupport.await(() -> details(activity) != null
                && ((ImageView) details(activity).findViewById(R.id.cover_photo)).getDrawable() != null
                && ((ImageView) details(activity).findViewById(R.id.cover_thumbnail)).getDrawable() != null);
        View view = details(activity);
        assertEquals("+48 22 100 10 01", text(view, R.id.phone_number));
        assertEquals("1", text(view, R.id.promotions_count));
        // The fetched details are also written to PlaceDetailsCache; reading the city code back
        // proves it.
        PlaceDetailsCache cache = ObjectGraphHelper.get().get(PlaceDetailsCache.class);
        cache.open();
        assertEquals("00-001", cache.get(1).cityCode);
        cache.close();

        TextView message = (TextView) view.findViewById(R.id.promotion_message);
        assertEquals("Coffee 20% off with FenroVel!", message.getText().toString());
        // The message's text colour and the multiply filter on its background's first layer are
        // checked against fixed colours.
        assertEquals(0xFFFFFFFF, message.getCurrentTextColor());
        assertEquals(new PorterDuffColorFilter(0xFF6D4C41, PorterDuff.Mode.MULTIPLY),
                ((LayerDrawable) message.getBackground()).getDrawable(0).getColorFilter());
        // The fanpage button opens its link; navigate builds a geo URI from the place's
        // coordinates and name.
        view.findViewById(R.id.promotion_facebook_fanpage).performClick();
        assertEquals("https://www.facebook.com/fenrovel.lipy", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.navigate);
        assertEquals("geo:52.2297,21.0122?q=52.2297,21.0122(Kawiarnia%20Pod%20Lipami)",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void visitedPlacesListWhereAnnaWasAndOpenDetails() {
        // Built directly, with its controller kept in the inherited controller field.
        controller = Robolectric.buildActivity(VisitedPlacesActivity_.class).setup();
        BaseActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.places_list);
        // Three visited places; the third opens its details.
        TestSupport.await(() -> list.getCount() == 3);
        list.performItemClick(null, 2, 2);
        TestSupport.await(() -> details(activity) != null);
        assertEquals("Hotel Praski", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void drawerOpensEachScreenTheLegalNoticesAndLogsOut() {
        PlacesActivity_ activity = start(PlacesFragmentType.MAP, null);
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        // Items 0 to 2 start PlacesActivity for a result with the matching PlacesFragmentType, and
        // item 3 starts the visited screen.
        for (int i = 0; i < 4; i++) {
            drawer.performItemClick(null, i, i);
            Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(i < 3 ? PlacesFragmentType.values()[i] : VisitedPlacesActivity_.class.getName(),
                    i < 3 ? started.getSerializableExtra("type") : started.getComponent().getClassName());
            // The list intent is delivered to the running activity, which switches to the list in
            // place.
            if (i == 1) controller.newIntent(started);
        }
        TestSupport.await(() -> list(activity, "LIST_FRAGMENT_TAG").isShown());
        // Item 4 opens the legal notices dialog.
        drawer.performItemClick(null, 4, 4);
        assertTrue(text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.license_text)
                .startsWith(app.getString(R.string.license_info)));

        // Opened so the logout notification can post, and closed in finally even when an assertion
        // fails.
        NotificationManager.setCanShowNotification(app, true);
        try {
            // Item 5 logs out: it posts the login notification, clears the token and starts the
            // login screen as a fresh task.
            drawer.performItemClick(null, 5, 5);
            Notification shown = shadowOf((android.app.NotificationManager)
                    app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
            assertEquals(app.getString(R.string.login_notification_title), shown.extras.getString(Notification.EXTRA_TITLE));
        } finally {
            NotificationManager.setCanShowNotification(app, false);
        }
        assertFalse(new TokenStorage(app).hasValidToken());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    @Test
    public void menuKeyTogglesTheDrawerSearchKeyOpensTheListAndCascadeResultFinishes() {
        PlacesActivity_ activity = start(PlacesFragmentType.PROMOTIONS, null);
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        View drawer = activity.findViewById(R.id.left_drawer);
        // The first menu key press opens the drawer and the second closes it.
        for (boolean open : new boolean[] {true, false}) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            TestSupport.await(() -> {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                drawerLayout.computeScroll(); // nothing is drawn here, so the slide is stepped by hand
                // Open and visible must both match, so the wait lasts until the slide has ended.
                return drawerLayout.isDrawerOpen(drawer) == open && drawerLayout.isDrawerVisible(drawer) == open;
            });
        }
        // The search key opens the nearby list as a new activity.
        assertTrue(activity.onSearchRequested());
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlacesFragmentType.LIST, search.getSerializableExtra("type"));
        // A child that returns RESULT_FINISH_CASCADE makes this activity finish with the same
        // code, passing it further back.
        shadowOf(activity).receiveResult(search, BaseActivity.RESULT_FINISH_CASCADE, null);
        assertTrue(activity.isFinishing());
        assertEquals(BaseActivity.RESULT_FINISH_CASCADE, shadowOf(activity).getResultCode());
    }

    @Test
    public void fetchesFailingWhileResumedShowOneConnectionErrorToast() {
        // A rejected token makes every fetch fail.
        storeToken("anna-expired-token");
        start(PlacesFragmentType.MAP, null);
        TestSupport.await(() -> ShadowToast.shownToastCount() > 0);
        // Running the remaining fetches adds no second toast: fetches that fail while the screen
        // is resumed show one toast only.
        TestSupport.runStartedServices();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.toast_connection_error), ShadowToast.getTextOfLatestToast());
    }
}
