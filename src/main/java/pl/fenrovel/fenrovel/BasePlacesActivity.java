/*
 * Abstract base for screens that show places; it feeds a subclass's fragment with place lists and
 * the device location. After AndroidAnnotations injection it fills its fields from the Dagger
 * graph and connects the PlaceProvider. It then subscribes one observer to both the place set and
 * the promotion set, and starts FetcherService twice, with fetch types 0 and 2. A change in either
 * set reloads the publicly visible places into the fragment, and onDestroy removes those observers
 * and releases the provider. A connection-error observer is registered only while the activity is
 * resumed and shows at most one toast per resume.
 */
package pl.fenrovel.fenrovel;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.sql.SQLException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EActivity;

import pl.fenrovel.fenrovel.fragments.BasePlacesFragment;
import pl.fenrovel.fenrovel.location.LocationGetter;
import pl.fenrovel.fenrovel.places.Place;
import pl.fenrovel.fenrovel.places.PlaceProvider;
import pl.fenrovel.fenrovel.promotions.PlacesWithPromotionSet;
import pl.fenrovel.fenrovel.utils.ConnectionErrorObserver;

@EActivity(R.layout.activity_places)
public abstract class BasePlacesActivity extends BaseActivity {

    @Inject
    PlaceProvider placeProvider;

    @Inject
    LocationGetter locationGetter;

    @Inject
    PlacesWithPromotionSet placesWithPromotionSet;

    /**
     * The callback unregisters itself first, so repeated errors before the next onResume produce a
     * single toast. runOnUiThread lets the callback be invoked from any thread.
     */
    private ConnectionErrorObserver connectionErrorObserver = new ConnectionErrorObserver(new Runnable() {
        @Override
        public void run() {
            connectionErrorObserver.unregister();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BasePlacesActivity.this, R.string.toast_connection_error, Toast.LENGTH_LONG).show();
                }
            });
        }
    });

    /**
     * Shared by both observable sets, so either kind of change triggers the same full reload of
     * places.
     */
    private Observer placesObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            updatePlaces();
        }
    };

    boolean isRecreated;

    @Override
    protected void onPause() {
        connectionErrorObserver.unregister();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectionErrorObserver.register();
    }

    abstract BasePlacesFragment getBasePlacesFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system is rebuilding the activity, and this is recorded in
        // isRecreated. markRecreated receives the bundle but only sets the flag.
        if (savedInstanceState != null) markRecreated(savedInstanceState);
    }

    void markRecreated(Bundle savedInstanceState) {
        isRecreated = true;
    }

    @AfterInject
    void afterInject() {
        // Dagger injection happens here, before the injected fields are first used, so the
        // provider calls below and every later lifecycle method see filled fields.
        ObjectGraphHelper.get().inject(this);
        placeProvider.connect();

        placeProvider.addSetObserver(placesObserver);
        placesWithPromotionSet.addObserver(placesObserver);

        startService(new Intent(this, FetcherService_.class)
                .putExtra("fetchType", 0));
        startService(new Intent(this, FetcherService_.class)
                .putExtra("fetchType", 2));
    }

    protected void initializeFragment() {
        updatePlaces();
        updateLocation();
    }

    void updateLocation() {
        locationGetter.get(getLocationCallbacks());
    }

    private LocationGetter.LocationCallbacks getLocationCallbacks() {
        return new LocationGetter.LocationCallbacks() {
            @Override
            public void onSuccess(Location location) {
                getBasePlacesFragment().updateLocation(location);
            }

            @Override
            public void onError() {
                // A failed lookup still gives the fragment a position,
                // LocationGetter.FALLBACK_LOCATION, instead of leaving it without one.
                getBasePlacesFragment().updateLocation(LocationGetter.FALLBACK_LOCATION);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteListeners();
        placeProvider.release();
    }

    protected void deleteListeners() {
        placeProvider.deleteSetObserver(placesObserver);
        placesWithPromotionSet.deleteObserver(placesObserver);
        getBasePlacesFragment().deleteListeners();
    }

    protected void updatePlaces() {
        try {
            getBasePlacesFragment().updatePlaces(getPlaces());
        } catch (SQLException e) {
            // SQL failures are only logged, and the fragment is not updated on that call.
            Log.e("PlacesActivity", "Getting places failed", e);
        }
    }

    protected List<Place> getPlaces() throws SQLException {
        return placeProvider.getPublicVisible();
    }
    
}
