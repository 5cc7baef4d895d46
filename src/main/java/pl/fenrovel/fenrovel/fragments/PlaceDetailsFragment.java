/*
 * Shows one place's details and promotions, read from PlaceDetailsCache and PromotionCache and
 * refreshed when those caches notify their observers. The place id comes from the fragment
 * argument, or from the activity intent when no argument is given. onCreate connects the provider,
 * registers both observers and starts FetcherService for this id; onDestroy undoes the
 * registrations. Once views exist, the cover images load and a PlaceDetailsPanelManager is built,
 * and the observer callbacks later update both on the UI thread. Without cached details, a
 * PlaceDetails carrying only the provider's place name is used.
 */
package pl.fenrovel.fenrovel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

import pl.fenrovel.fenrovel.FetcherService_;
import pl.fenrovel.fenrovel.ObjectGraphHelper;
import pl.fenrovel.fenrovel.R;
import pl.fenrovel.fenrovel.cache.PlaceDetailsCache;
import pl.fenrovel.fenrovel.cache.PromotionCache;
import pl.fenrovel.fenrovel.place_details.PlaceDetailsPanelManager;
import pl.fenrovel.fenrovel.places.Place;
import pl.fenrovel.fenrovel.places.PlaceDetails;
import pl.fenrovel.fenrovel.places.PlaceProvider;
import pl.fenrovel.fenrovel.promotions.Promotion;
import pl.fenrovel.fenrovel.utils.IntentUtils;

@EFragment(R.layout.fragment_place_details)
public class PlaceDetailsFragment extends Fragment {
    @Inject
    PlaceProvider placeProvider;
    @Inject
    PromotionCache promotionCache;
    @Inject
    PlaceDetailsCache placeDetailsCache;
    /**
     * Left null when no argument is passed, which is how setPlaceId knows to fall back to the
     * intent extra.
     */
    @FragmentArg
    protected Integer placeId = null;
    /**
     * May be null; only an explicit true opens the promotions panel.
     */
    @FragmentArg
    Boolean expandPromotionsPanel;
    PlaceDetailsPanelManager placeDetailsPanelManager;
    /**
     * Posts to the UI thread because it touches views. It refreshes the cover images and the
     * details panel with a fresh cache read.
     */
    Observer observer = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setUpCover();
                    placeDetailsPanelManager.updateContent(getPlaceDetails());
                }
            });
        }
    };
    Observer promotionsObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    placeDetailsPanelManager.updateContent(getPromotions());
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connected here and released in onDestroy, so the provider's lifetime matches the
        // fragment's.
        placeProvider.connect();
        placeDetailsCache.addPlaceDetailsObserver(placeId, observer);
        promotionCache.addPromotionObserver(promotionsObserver);

        // Observers are registered before the service starts, so any cache change that follows is
        // reported to this fragment.
        Intent fetcherIntent = new Intent(getActivity(), FetcherService_.class)
                .putExtra("fetchType", 1)
                .putExtra("placeId", placeId);
        getActivity().startService(fetcherIntent);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.navigate_to_place, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.navigate) {
            // Looks the place up from the provider by id rather than from the cached details.
            getActivity().startActivity(IntentUtils.getNavigationIntent(
                    placeProvider.get(placeId)));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @AfterInject
    void setPlaceId() {
        if(placeId == null) {
            // Used only when no argument was given; 0 results if the intent has no placeId extra
            // either.
            placeId = getActivity().getIntent().getIntExtra("placeId", 0);
        }
    }

    @Override
    public void onDestroy() {
        // Removes exactly what onCreate added, using the same id and observer instances.
        placeDetailsCache.deletePlaceDetailsObserver(placeId, observer);
        placeProvider.release();
        promotionCache.deletePromotionObserver(promotionsObserver);
        super.onDestroy();
    }

    @AfterInject
    void daggerInject() {
        ObjectGraphHelper.get().inject(this);
    }

    @AfterViews
    void setUpCover() {
        // Each image loads only when its URL is set. This method runs both after views are created
        // and on every details notification.
        PlaceDetails placeDetails = getPlaceDetails();
        if (placeDetails.coverPhotoUrl != null) {
            ImageLoader.getInstance().displayImage(placeDetails.coverPhotoUrl,
                    (ImageView) findViewById(R.id.cover_photo));
        }
        if (placeDetails.thumbnailUrl != null) {
            ImageLoader.getInstance().displayImage(placeDetails.thumbnailUrl,
                    (ImageView) findViewById(R.id.cover_thumbnail));
        }
    }

    @AfterViews
    void setUpPanels() {
        // Built with the current details and this place's promotions; later changes reach it
        // through the two observers calling updateContent.
        this.placeDetailsPanelManager = new PlaceDetailsPanelManager(getActivity(), this, getPlaceDetails(), getPromotions());
        if (expandPromotionsPanel != null && expandPromotionsPanel) {
            placeDetailsPanelManager.showPromotionsPanel();
        }
    }

    private PlaceDetails getPlaceDetails() {
        // Opens the cache just for this read and closes it straight after, so every call,
        // including each observer refresh, does its own open and close.
        placeDetailsCache.open();
        PlaceDetails placeDetails = placeDetailsCache.get(placeId);
        placeDetailsCache.close();

        if (placeDetails == null) {
            placeDetails = getFallbackPlaceDetails();
        }
        return placeDetails;
    }

    private PlaceDetails getFallbackPlaceDetails() {
        PlaceDetails placeDetails = new PlaceDetails();
        Place place = placeProvider.get(placeId);
        // With no place either, the returned details carry no name from the provider.
        if (place == null) {
            Log.d("PlaceDetailsActivity", "Cannot get fallback place");
        } else {
            placeDetails.name = place.name;
        }

        return placeDetails;
    }

    private List<Promotion> getPromotions() {
        List<Promotion> promotions = getAllPromotions();
        ArrayList<Promotion> placePromotions = new ArrayList<Promotion>();
        for (Promotion promotion : promotions) {
            // Keeps only promotions whose place matches this fragment's id; an empty cache list
            // gives an empty result.
            if (promotion.place == placeId) {
                placePromotions.add(promotion);
            }
        }
        return placePromotions;
    }

    private List<Promotion> getAllPromotions() {
        promotionCache.open();
        List<Promotion> promotions = promotionCache.get();
        promotionCache.close();
        return promotions;
    }

    // Looks a view up in this fragment's layout; null before the view exists or after it is destroyed
    public View findViewById(int id) {
        // getView returns null outside the view's lifetime, which is why the null check is needed.
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    @Override
    public void onResume() {
        PlaceDetails details = getPlaceDetails();
        // Sets the title only when a name is known; otherwise the previous title stays.
        if (details.name != null) {
            ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(details.name);
        }
        super.onResume();
    }
}
