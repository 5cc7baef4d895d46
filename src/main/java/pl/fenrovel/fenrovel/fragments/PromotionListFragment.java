/*
 * Shows the same places list but keeps only places found in the injected promotion set, through
 * the showPlace filter that update checks.
 */
package pl.fenrovel.fenrovel.fragments;

import org.androidannotations.annotations.EFragment;

import pl.fenrovel.fenrovel.R;
import pl.fenrovel.fenrovel.places.Place;

@EFragment(R.layout.fragment_places_list)
public class PromotionListFragment extends PlacesListFragment {
    @Override
    boolean showPlace(Place place) {
        return placesWithPromotionSet.has(place);
    }
}
