/*
 * Profile section of place details. It fills the name, address, city code, city and description
 * views and loads the thumbnail from its URL through the shared Universal Image Loader instance.
 * Calling updateContent again refreshes all of them.
 */
package pl.fenrovel.fenrovel.place_details;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import pl.fenrovel.fenrovel.R;
import pl.fenrovel.fenrovel.fragments.PlaceDetailsFragment;
import pl.fenrovel.fenrovel.places.PlaceDetails;

public class PlaceProfilePanel extends Panel {
    public PlaceProfilePanel(Context context, PlaceDetailsFragment fragment, PlaceDetails placeDetails) {
        super(context, fragment, R.id.profile, R.id.profile_toggle, R.id.profile_content);
        updateContent(placeDetails);
    }

    public void updateContent(PlaceDetails placeDetails) {
        setContentText(R.id.name, placeDetails.name);
        setContentText(R.id.address, placeDetails.address);
        setContentText(R.id.city_code, placeDetails.cityCode);
        setContentText(R.id.city, placeDetails.city);
        setContentText(R.id.description, placeDetails.description);
        setThumbnail(placeDetails);
    }

    private void setThumbnail(PlaceDetails placeDetails) {
        // displayImage loads the image asynchronously, so the thumbnail can appear after this
        // method returns.
        ImageLoader.getInstance().displayImage(placeDetails.thumbnailUrl, (ImageView) content.findViewById(R.id.thumbnail));
    }
}
