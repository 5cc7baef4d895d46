/*
 * Keeps map, full list and promotions list fragments in one container and shows one at a time.
 * initializeFragments must run before switchTo: it reuses fragments the FragmentManager already
 * holds under their tags, creates and adds any that are missing in a single transaction, then
 * wires the click listeners. switchTo maps a PlacesFragmentType to a fragment and hands it to the
 * current switcher, which hides all three and shows the target; after the first switch the
 * switcher is replaced by one that also pops the details back stack entry first.
 */
package pl.fenrovel.fenrovel.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import pl.fenrovel.fenrovel.PlacesFragmentType;
import pl.fenrovel.fenrovel.R;
import pl.fenrovel.fenrovel.places.Place;

public class SwitchablePlacesFragment extends BasePlacesFragment {
    public static final String MAP_FRAGMENT_TAG = "MAP_FRAGMENT_TAG";
    public static final String LIST_FRAGMENT_TAG = "LIST_FRAGMENT_TAG";
    public static final String PROMOTION_FRAGMENT_TAG = "PROMOTION_FRAGMENT_TAG";

    public SwitchablePlacesFragment(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    interface FragmentSwitcher {
        void switchTo(Fragment to);
    }

    MapFragment mapFragment;
    PlacesListFragment placesListFragment;
    PromotionListFragment promotionListFragment;

    /**
     * Replaced on first use by NormalFragmentSwitcher, so only the first switch skips popping the
     * details entry.
     */
    FragmentSwitcher switcher = new InitialFragmentSwitcher();

    public void switchTo(PlacesFragmentType type) {
        // There is no default branch, so a type not listed here leaves the shown fragment
        // unchanged.
        switch (type) {
            case MAP:
                switcher.switchTo(mapFragment);
                break;
            case LIST:
                switcher.switchTo(placesListFragment);
                break;
            case PROMOTIONS:
                switcher.switchTo(promotionListFragment);
                break;
        }
    }

    public void initializeFragments() {
        // Looking up by tag reuses fragments the manager has restored, so a second call or a
        // recreated host does not add duplicate fragments.
        mapFragment = (MapFragment) fragmentManager.findFragmentByTag(MAP_FRAGMENT_TAG);
        placesListFragment = (PlacesListFragment) fragmentManager.findFragmentByTag(LIST_FRAGMENT_TAG);
        promotionListFragment = (PromotionListFragment) fragmentManager.findFragmentByTag(PROMOTION_FRAGMENT_TAG);

        // All missing fragments are added in this one transaction, each under its own tag in the
        // same container.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mapFragment == null) {
            mapFragment = MapFragment_.builder().build();
            transaction.add(R.id.places_fragment_root, mapFragment, MAP_FRAGMENT_TAG);
        }
        if (placesListFragment == null) {
            placesListFragment = PlacesListFragment_.builder().build();
            transaction.add(R.id.places_fragment_root, placesListFragment, LIST_FRAGMENT_TAG);
        }
        if (promotionListFragment == null) {
            promotionListFragment = PromotionListFragment_.builder().build();
            transaction.add(R.id.places_fragment_root, promotionListFragment, PROMOTION_FRAGMENT_TAG);
        }
        transaction.commit();

        // Runs after the fields are filled, because the promotions listener below is set directly
        // on promotionListFragment.
        setOnPlaceClickListener();
    }

    @Override
    List<Fragment> getBaseFragments() {
        List<Fragment> result = new ArrayList<>();
        // Order is map, list, promotions, the same as in getPlaceFragments.
        result.add(mapFragment);
        result.add(placesListFragment);
        result.add(promotionListFragment);
        return result;
    }


    @Override
    List<PlacesFragment> getPlaceFragments() {
        List<PlacesFragment> result = new ArrayList<>();
        result.add(mapFragment);
        result.add(placesListFragment);
        result.add(promotionListFragment);
        return result;
    }

    @Override
    void setOnPlaceClickListener() {
        super.setOnPlaceClickListener();
        // Set after the base call so the promotions list keeps this listener, which opens details
        // for the tapped place's id with true as the second argument.
        promotionListFragment.setOnPlaceClickListener(new PlacesFragment.OnPlaceClickListener() {
            @Override
            public void onPlaceClick(Place place) {
                showPlaceDetails(place.id, true);
            }
        });
    }

    class InitialFragmentSwitcher implements FragmentSwitcher {
        @Override
        public void switchTo(final Fragment to) {
            // One transaction hides all three fragments and then shows the target, so exactly one
            // of them stays visible.
            fragmentManager.beginTransaction().hide(mapFragment).hide(placesListFragment).hide(promotionListFragment)
                    .show(to).commit();
            // Swapping the field makes every later switchTo go through NormalFragmentSwitcher.
            switcher = new NormalFragmentSwitcher();
        }
    }

    class NormalFragmentSwitcher extends InitialFragmentSwitcher {
        @Override
        public void switchTo(Fragment to) {
            // Pops the back stack entry named details and everything above it, if there is one,
            // before showing the target.
            fragmentManager.popBackStack("details", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            super.switchTo(to);
        }

    }
}
