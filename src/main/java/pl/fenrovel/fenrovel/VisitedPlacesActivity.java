/*
 * Reuses the places base activity and layout with a single VisitedPlacesFragment, and narrows the
 * loaded places to the visited ones from placeProvider. A new intent resets that fragment instead
 * of building a new one.
 */
package pl.fenrovel.fenrovel;

import android.content.Intent;

import java.sql.SQLException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

import pl.fenrovel.fenrovel.fragments.BasePlacesFragment;
import pl.fenrovel.fenrovel.fragments.VisitedPlacesFragment;
import pl.fenrovel.fenrovel.places.Place;

/**
 * The list of the places the user was at.
 */
@EActivity(R.layout.activity_places)
public class VisitedPlacesActivity extends BasePlacesActivity {

    VisitedPlacesFragment visitedPlacesFragment;

    @Override
    @AfterViews
    protected void initializeFragment() {
        visitedPlacesFragment = new VisitedPlacesFragment(getSupportFragmentManager());
        visitedPlacesFragment.initializeFragments();
        // The fragment is set before the base setup runs, so getBasePlacesFragment returns it.
        super.initializeFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        visitedPlacesFragment.reset();
    }

    @Override
    BasePlacesFragment getBasePlacesFragment() {
        return visitedPlacesFragment;
    }

    @Override
    protected List<Place> getPlaces() throws SQLException {
        // placeProvider comes from BasePlacesActivity; a SQLException passes to the caller.
        return placeProvider.getVisited();
    }
}
