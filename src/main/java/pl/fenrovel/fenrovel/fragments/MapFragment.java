/*
 * Shows places as markers on a Google map through an injected SwitchableMapHelper, and offers a
 * navigate action for the place whose info window is open. Dagger fills the helper after
 * AndroidAnnotations injection. Once views exist, the helper is switched to Google and given
 * listeners that forward marker clicks and track the open info window. Opening or closing that
 * window invalidates the options menu, and onPrepareOptionsMenu then shows or hides navigate.
 * Marker and camera updates run on the UI thread, and onDestroyView switches the helper to a
 * dummy.
 */
package pl.fenrovel.fenrovel.fragments;

import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

import pl.fenrovel.fenrovel.ObjectGraphHelper;
import pl.fenrovel.fenrovel.R;
import pl.fenrovel.fenrovel.maps.MapHelper;
import pl.fenrovel.fenrovel.maps.SwitchableMapHelper;
import pl.fenrovel.fenrovel.maps.ZoomHelper;
import pl.fenrovel.fenrovel.places.Place;
import pl.fenrovel.fenrovel.places.Update;
import pl.fenrovel.fenrovel.utils.IntentUtils;

@EFragment
public class MapFragment extends SupportMapFragment implements PlacesFragment {
    /**
     * Passed to ZoomHelper in updateLocation as its minimum point count, alongside the minimum
     * radius in meters below.
     */
    public static final int MIN_POINTS = 3;
    public static final int MIN_RADIUS_METERS = 2500;
    @Inject
    SwitchableMapHelper switchableMapHelper;
    Place infoWindowPlace;
    /**
     * True when the fragment is restored from saved state; in that case updateLocation never moves
     * the camera.
     */
    boolean recreated = false;
    /**
     * A no-op default, so a forwarded marker click never meets a null listener before
     * setOnPlaceClickListener is called.
     */
    private OnPlaceClickListener onPlaceClickListener = new OnPlaceClickListener() {
        @Override
        public void onPlaceClick(Place place) {}
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recreated = savedInstanceState != null;
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.navigate_to_place, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem navigateItem = menu.findItem(R.id.navigate);
        // Log.wtf reports a menu that lacks the navigate item. Otherwise the item is visible only
        // while an info window place is set.
        if (navigateItem == null) {
            Log.wtf("MapFragment", "Navigate button not present in menu");
        } else if (infoWindowPlace == null) {
            navigateItem.setVisible(false);
        } else {
            navigateItem.setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.navigate) {
            // Reachable only while the item is visible, which onPrepareOptionsMenu ties to
            // infoWindowPlace being set.
            getActivity().startActivity(IntentUtils.getNavigationIntent(infoWindowPlace));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @AfterInject
    void daggerInject() {
        // Runs after AndroidAnnotations injection, so switchableMapHelper is set before
        // initializeMap, an AfterViews method, uses it.
        ObjectGraphHelper.get().inject(this);
    }

    @AfterViews
    protected void initializeMap() {
        switchableMapHelper.switchToGoogle(getActivity(), this);
        // Wraps the listener field instead of passing it, so a later setOnPlaceClickListener call
        // takes effect without re-registering with the helper.
        switchableMapHelper.setOnPlaceClickListener(new MapHelper.OnPlaceClickListener() {
            @Override
            public void onPlaceClick(Place place) {
                onPlaceClickListener.onPlaceClick(place);
            }
        });
        switchableMapHelper.setInfoWindowListener(new MapHelper.InfoWindowListener() {
            @Override
            public void onInfoWindowShow(Place place) {
                // The menu is invalidated only on the change from no place to a place. Moving
                // between info windows just updates the navigation target, since the item is
                // already visible.
                if (infoWindowPlace == null) {
                    infoWindowPlace = place;
                    getActivity().supportInvalidateOptionsMenu();
                } else {
                    infoWindowPlace = place;
                }
            }

            @Override
            public void onInfoWindowHide() {
                infoWindowPlace = null;
                getActivity().supportInvalidateOptionsMenu();
            }
        });
    }

    @Override
    @UiThread
    public void updatePlaces(Update update) {
        // Clears the map and re-adds all markers, so each update fully replaces the previous set.
        switchableMapHelper.clearMap();
        switchableMapHelper.addMarkerForPlaces(update.getCurrentPlaces());
    }

    @Override
    @UiThread
    public void updateLocation(Update update) {
        if (!recreated) {
            // Expects the Update to carry a non-null location, since its coordinates are read
            // directly to centre ZoomHelper's bounds over the places.
            Location currentLocation = update.getCurrentLocation();
            ZoomHelper zoomHelper = new ZoomHelper(MIN_RADIUS_METERS, MIN_POINTS);
            switchableMapHelper.moveCamera(zoomHelper.getZoomBounds(update.getCurrentPlaces(),
                    new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())));
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the helper from this map before the view is destroyed; initializeMap switches
        // it back to Google when views are rebuilt.
        switchableMapHelper.switchToDummy();
        super.onDestroyView();
    }

    @Override
    public void deleteListeners() {
        // Clears the listeners held by the helper, not the onPlaceClickListener field, which keeps
        // whatever was set last.
        switchableMapHelper.clearOnPlaceClickListener();
        switchableMapHelper.clearInfoWindowListener();
    }

    @Override
    public void setOnPlaceClickListener(OnPlaceClickListener onPlaceClickListener) {
        this.onPlaceClickListener = onPlaceClickListener;
    }

    @Override
    public void onResume() {
        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        super.onResume();
    }
}
