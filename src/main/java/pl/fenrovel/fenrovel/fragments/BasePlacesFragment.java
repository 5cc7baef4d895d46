/*
 * Coordinates place-showing fragments that subclasses supply. One shared Update holds the latest
 * place list and location. Whenever either changes, the places are re-sorted for the current
 * location and that same Update is pushed to every PlacesFragment. A place click, once wired by
 * setOnPlaceClickListener, leads to showPlaceDetails, which swaps the base fragments for a detail
 * fragment in the places root container.
 */
package pl.fenrovel.fenrovel.fragments;

import android.location.Location;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.fenrovel.fenrovel.R;
import pl.fenrovel.fenrovel.places.Place;
import pl.fenrovel.fenrovel.places.SortUtils;
import pl.fenrovel.fenrovel.places.Update;

public abstract class BasePlacesFragment {
    public static final int PLACES_FRAGMENT_ROOT_ID = R.id.places_fragment_root;
    /**
     * Starts with no location and an empty place list. This one instance is mutated and handed to
     * the fragments on every update, never replaced.
     */
    private Update lastUpdate = new Update(null, new ArrayList<Place>());
    final FragmentManager fragmentManager;

    public BasePlacesFragment(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void showPlaceDetails(int placeId) {
        showPlaceDetails(placeId, false);
    }

    public void showPlaceDetails(int placeId, boolean expandPromotions) {
        PlaceDetailsFragment placeDetailsFragment = PlaceDetailsFragment_.builder().placeId(placeId)
                .expandPromotionsPanel(expandPromotions).build();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Removes every base fragment so only the detail fragment occupies the container. Because
        // the removals and the add share one transaction on the back stack, Back restores the base
        // fragments.
        for (Fragment fragment : getBaseFragments()) {
            transaction.remove(fragment);
        }
        transaction.add(PLACES_FRAGMENT_ROOT_ID, placeDetailsFragment).addToBackStack("details").commit();
    }

    public void updatePlaces(List<Place> places) {
        lastUpdate.setPlaces(places);
        // Sorts the caller's list in place, using a comparator built from the last known location,
        // before the fragments are notified.
        Collections.sort(places, SortUtils.getPlacesComparator(lastUpdate.getCurrentLocation()));
        for (PlacesFragment fragment : getPlaceFragments()) {
            fragment.updatePlaces(lastUpdate);
        }
    }

    public void updateLocation(Location location) {
        lastUpdate.setLocation(location);
        // Re-sorts the stored places in place for the new location, so fragments see the same list
        // reordered without a new places update.
        Collections.sort(lastUpdate.getCurrentPlaces(), SortUtils.getPlacesComparator(location));
        for (PlacesFragment fragment : getPlaceFragments()) {
            fragment.updateLocation(lastUpdate);
        }
    }

    public void deleteListeners() {
        for (PlacesFragment fragment : getPlaceFragments()) {
            fragment.deleteListeners();
        }
    }

    /**
     * Only fragments that getPlaceFragments returns at the time of this call get the listener.
     * Each click opens details with the promotions panel collapsed.
     */
    void setOnPlaceClickListener() {
        PlacesFragment.OnPlaceClickListener listener = new PlacesFragment.OnPlaceClickListener() {
            @Override
            public void onPlaceClick(Place place) {
                showPlaceDetails(place.id);
            }
        };

        for (PlacesFragment fragment : getPlaceFragments()) {
            fragment.setOnPlaceClickListener(listener);
        }
    }

    /**
     * Fragments removed from the container when details are shown.
     */
    abstract List<Fragment> getBaseFragments();

    /**
     * Fragments that receive updates, listener clearing and the click listener.
     */
    abstract List<PlacesFragment> getPlaceFragments();
}
