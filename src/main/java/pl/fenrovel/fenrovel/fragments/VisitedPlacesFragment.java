/*
 * Hosts a single unfiltered PlacesListFragment in the shared container. initializeFragments reuses
 * the fragment the manager already holds under its tag or adds a new one, then wires the click
 * listener; getBaseFragments and getPlaceFragments return just that one fragment, so they hold
 * null until initialization has run.
 */
package pl.fenrovel.fenrovel.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import pl.fenrovel.fenrovel.R;

public class VisitedPlacesFragment extends BasePlacesFragment {
    private static final String VISITED_FRAGMENT_TAG = "VISITED_FRAGMENT_TAG";

    PlacesListFragment visitedPlacesListFragment;

    public VisitedPlacesFragment(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    List<Fragment> getBaseFragments() {
        List<Fragment> result = new ArrayList<>();
        result.add(visitedPlacesListFragment);
        return result;
    }

    @Override
    List<PlacesFragment> getPlaceFragments() {
        List<PlacesFragment> result = new ArrayList<>();
        result.add(visitedPlacesListFragment);
        return result;
    }

    public void initializeFragments() {
        // Looking up by tag first keeps a restored fragment instead of adding a second one.
        visitedPlacesListFragment = (PlacesListFragment) fragmentManager.findFragmentByTag(VISITED_FRAGMENT_TAG);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (visitedPlacesListFragment == null) {
            visitedPlacesListFragment = PlacesListFragment_.builder().build();
            transaction.add(R.id.places_fragment_root, visitedPlacesListFragment, VISITED_FRAGMENT_TAG);
        }
        transaction.commit();
        setOnPlaceClickListener();
    }

    public void reset() {
        // Pops the details entry and everything above it, if such an entry is on the back stack.
        fragmentManager.popBackStack("details", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

}
