/*
 * Hosts one SwitchablePlacesFragment showing the map, nearby list or promotions chosen by the type
 * extra, which defaults to the map. A new intent to the running instance switches the view in
 * place instead of building another fragment. An optional place id opens that place's details, but
 * only when the activity is first created.
 */
package pl.fenrovel.fenrovel;

import android.content.Intent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import pl.fenrovel.fenrovel.fragments.BasePlacesFragment;
import pl.fenrovel.fenrovel.fragments.SwitchablePlacesFragment;

/**
 * The map, nearby and promotions views of the public places. Started again with another type, the
 * same activity switches its view.
 */
@EActivity(R.layout.activity_places)
public class PlacesActivity extends BasePlacesActivity {

    @Extra
    PlacesFragmentType type = PlacesFragmentType.MAP;

    /**
     * When set, that place's details open over the map.
     */
    @Extra
    Integer initialPlaceDetailsId;

    SwitchablePlacesFragment switchablePlacesFragment;

    @Override
    @AfterViews
    protected void initializeFragment() {
        switchablePlacesFragment = new SwitchablePlacesFragment(getSupportFragmentManager());
        switchablePlacesFragment.initializeFragments();
        switchablePlacesFragment.switchTo(type);
        // Skipped when isRecreated is set, so the details open only on the first creation and not
        // again after a restore.
        if (initialPlaceDetailsId != null && !isRecreated) {
            switchablePlacesFragment.showPlaceDetails(initialPlaceDetailsId);
        }
        // Called last, once switchablePlacesFragment is set, so getBasePlacesFragment no longer
        // returns null.
        super.initializeFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent reads the extras again, so type is the new one.
        setIntent(intent);
        // Only the view type changes here; unlike initializeFragment, a new initialPlaceDetailsId
        // is not applied.
        switchablePlacesFragment.switchTo(type);
    }

    @Override
    BasePlacesFragment getBasePlacesFragment() {
        return switchablePlacesFragment;
    }
}
