/*
 * Base for Robolectric tests of the places screens. Before each test it clears the ORMLite helper,
 * resets the test server and stores a day-long token the server issued. start then builds
 * PlacesActivity_ through its generated intent builder and keeps the controller, so close can tear
 * the activity down. Static helpers reach through the activity's fragment manager to the map, its
 * markers, the visible place details view and tagged list fragments. They also read text and
 * adapter rows, so subclasses assert on what a user would see.
 */
package pl.fenrovel.fenrovel;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pl.fenrovel.fenrovel.api.datatypes.Token;
import pl.fenrovel.fenrovel.fragments.MapFragment;
import pl.fenrovel.fenrovel.fragments.PlaceDetailsFragment;
import pl.fenrovel.fenrovel.login.TokenStorage;
import pl.fenrovel.stubserver.FenroVelServer;

/** Places screens started logged in as anna against the stand-in server. */
public abstract class PlacesTestBase {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Runs when each test instance is constructed, before logIn resets the server.
     */
    FenroVelServer server = FenroVelServer.start();
    ActivityController<? extends BaseActivity> controller;

    @Before
    public void logIn() {
        // ORMLite keeps its helper in a static: one left open by another test holds that test's database.
        com.j256.ormlite.android.apptools.OpenHelperManager.setHelper(null);
        server.reset();
        storeToken(server.issueToken("anna@fenrovel.test"));
    }

    @After
    public void close() {
        // controller stays null when a test never called start. Otherwise the activity goes
        // through pause, stop and destroy, so it does not outlive the test.
        if (controller != null) controller.pause().stop().destroy();
    }

    void storeToken(String value) {
        Token token = new Token();
        token.token = value;
        // 86400000 ms is one day, so the token stays unexpired locally for the whole test.
        token.expirationDate = new Date(System.currentTimeMillis() + 86400000L);
        new TokenStorage(app).setToken(token);
    }

    PlacesActivity_ start(PlacesFragmentType type, Integer detailsId) {
        controller = Robolectric.buildActivity(PlacesActivity_.class,
                PlacesActivity_.intent(app).type(type).initialPlaceDetailsId(detailsId).get()).setup();
        return (PlacesActivity_) controller.get();
    }

    static GoogleMap map(BaseActivity activity) {
        return ((MapFragment) activity.getSupportFragmentManager().findFragmentByTag("MAP_FRAGMENT_TAG")).getMap();
    }

    static Marker marker(GoogleMap map, String title) {
        // Returns the first marker whose title matches exactly, or null when none does.
        for (Marker m : map.getMarkers()) if (m.getTitle().equals(title)) return m;
        return null;
    }

    static View details(BaseActivity activity) {
        // Scans every fragment because the details fragment is found by type, not tag. A details
        // fragment whose view is not created yet is skipped.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof PlaceDetailsFragment && f.getView() != null) return f.getView();
        return null;
    }

    static ListView list(BaseActivity activity, String tag) {
        // The tag must name a fragment already added, since its view is cast to ListView directly.
        return (ListView) activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A list row as its adapter draws it. */
    static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row, so position must be below the
        // adapter's count.
        return list.getAdapter().getView(position, null, list);
    }
}
