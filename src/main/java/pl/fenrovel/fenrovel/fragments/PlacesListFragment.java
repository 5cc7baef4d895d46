/*
 * Shows the places from each Update in a ListView, one row per place with name, address, city,
 * distance from the last known location, a thumbnail and a marker for places in the promotion set.
 * After injection the fragment pulls its Dagger dependencies and builds PlacesListAdapter; after
 * the views are bound it attaches that adapter and sends item taps to the current
 * OnPlaceClickListener. updatePlaces and updateLocation both rebuild the adapter contents on the
 * UI thread, keeping only places that showPlace accepts. Rows are built by PlaceItemFactory, which
 * reads the outer fragment's promotion set and the location passed in through the adapter.
 */
package pl.fenrovel.fenrovel.fragments;

import android.content.Context;
import android.location.Location;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import pl.fenrovel.fenrovel.ObjectGraphHelper;
import pl.fenrovel.fenrovel.R;
import pl.fenrovel.fenrovel.places.Place;
import pl.fenrovel.fenrovel.places.SortUtils;
import pl.fenrovel.fenrovel.places.Update;
import pl.fenrovel.fenrovel.promotions.PlacesWithPromotionSet;
import pl.fenrovel.fenrovel.utils.DistanceFormatter;
import pl.fenrovel.fenrovel.utils.ImageLoaderUtils;

@EFragment(R.layout.fragment_places_list)
public class PlacesListFragment extends Fragment implements PlacesFragment {
    @ViewById(R.id.places_list)
    ListView placesList;

    @Inject
    PlacesWithPromotionSet placesWithPromotionSet;

    PlacesListAdapter listAdapter;

    /**
     * Starts as a no-op, so taps made before setOnPlaceClickListener is called are ignored rather
     * than reaching a null listener.
     */
    private OnPlaceClickListener onPlaceClickListener = new OnPlaceClickListener() {
        @Override
        public void onPlaceClick(Place place) {

        }
    };

    @AfterInject
    void daggerInject() {
        // Fills placesWithPromotionSet from the shared object graph; it must be set before any row
        // is drawn, because PlaceItemFactory.getView calls has on it for every row.
        ObjectGraphHelper.get().inject(this);
    }

    @AfterInject
    void initializeListAdapter() {
        // getActivity supplies the context for the adapter and its layout inflater, so this needs
        // the fragment to be attached.
        listAdapter = new PlacesListAdapter(getActivity());
    }

    @AfterViews
    void initializePlacesList() {
        // Runs once the layout is bound, so placesList is non-null here; listAdapter was already
        // built in the after-inject step.
        placesList.setAdapter(listAdapter);
        placesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Place place = listAdapter.getItem(position);
                // The listener field is read at tap time, so a listener set later through
                // setOnPlaceClickListener still takes effect without re-registering this handler.
                onPlaceClickListener.onPlaceClick(place);
            }
        });
    }

    @UiThread
    public void update(Update update) {
        // With change notification off, clear and each add do not refresh the list one by one; the
        // single notifyDataSetChanged at the end redraws once with the full result.
        listAdapter.setNotifyOnChange(false);
        listAdapter.clear();
        for (Place place :  update.getCurrentPlaces()) {
            // Filters through showPlace, which keeps every place here and narrows the list in
            // subclasses.
            if(showPlace(place)) {
                listAdapter.add(place);
            }
        }
        listAdapter.setNotifyOnChange(true);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Filter hook consulted by update for each place; the base version keeps all of them, and
     * subclasses override it to show fewer.
     */
    boolean showPlace(Place place) {
        return true;
    }

    @Override
    public void updatePlaces(Update update) {
        update(update);
    }

    @Override
    public void updateLocation(Update update) {
        // The location has to reach the item factory before the rebuild so that the distances in
        // the redrawn rows use it.
        listAdapter.setLocation(update.getCurrentLocation());
        update(update);
    }

    @Override
    public void deleteListeners() {

    }

    @Override
    public void setOnPlaceClickListener(OnPlaceClickListener onPlaceClickListener) {
        this.onPlaceClickListener = onPlaceClickListener;
    }

    @Override
    public void onResume() {
        // Assumes the host activity is an ActionBarActivity; any other host fails this cast.
        ActionBarActivity activity = (ActionBarActivity) getActivity();
        activity.getSupportActionBar().setTitle(R.string.app_name);
        super.onResume();
    }

    /**
     * Builds or refills one row view per place; as an inner class it reads the fragment's
     * placesWithPromotionSet, and location stays null until setLocation is called.
     */
    public class PlaceItemFactory {
        private LayoutInflater inflater;
        private Location location;
        int itemResource;

        public PlaceItemFactory(Context context, int itemResource) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.itemResource = itemResource;
        }

        public void setLocation(Location location) {
            this.location = location;
        }

        public View getView(Place place, View viewToReuse, int itemPosition) {
            View view = viewToReuse;
            // Inflates only when no recycled view is given; a recycled row is rebound field by
            // field below.
            if (view == null) view = inflater.inflate(itemResource, null);

            ((TextView) view.findViewById(R.id.place_name)).setText(place.name);
            ((TextView) view.findViewById(R.id.address)).setText(place.address);
            ((TextView) view.findViewById(R.id.city)).setText(place.city);
            ((TextView) view.findViewById(R.id.distance)).setText(DistanceFormatter.getDistanceString(SortUtils.getDist
                    (place, location)));
            DisplayImageOptions displayImageOptions = ImageLoaderUtils.getDefaultDisplayImageOptionsBuilder()
                    .showImageOnLoading(R.drawable.ic_empty).build();
            ImageLoader.getInstance().displayImage(place.thumbnail, (ImageView) view.findViewById(R.id.thumbnail),
                    displayImageOptions);
            view.setBackgroundResource(getBackgroundResourceId(itemPosition));
            // Visibility is set in both branches because a recycled view may still show the marker
            // from the place it displayed before.
            if (placesWithPromotionSet.has(place)) {
                view.findViewById(R.id.offer_marker).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.offer_marker).setVisibility(View.GONE);
            }

            return view;
        }

        private int getBackgroundResourceId(int itemPosition) {
            // Alternates row colours: positions 0, 2, 4 get listItemBackground, and positions 1,
            // 3, 5 get listItemBackground2.
            return itemPosition % 2 == 0 ? R.color.listItemBackground : R.color.listItemBackground2;
        }
    }

    /**
     * ArrayAdapter that holds the places and hands row building to PlaceItemFactory; its
     * setLocation only passes the location on to that factory.
     */
    public class PlacesListAdapter extends ArrayAdapter<Place> {
        private final PlaceItemFactory placeItemFactory;

        public PlacesListAdapter(Context context) {
            super(context, R.layout.places_list_item);
            placeItemFactory = new PlaceItemFactory(context, R.layout.places_list_item);
        }

        @Override
        public View getView(int position, View viewToReuse, ViewGroup parent) {
            Place place = getItem(position);
            return placeItemFactory.getView(place, viewToReuse, position);
        }

        public void setLocation(Location location) {
            placeItemFactory.setLocation(location);
        }
    }
}
