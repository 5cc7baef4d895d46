/*
 * Describes the notification shown after an automatic login at a place. Its title welcomes the
 * user by place name, its text points either to promotions or to the place profile, and tapping it
 * opens the places screen in map mode with that place's details. placeId must be set before show,
 * since fillStack needs it to build the intent.
 */
package pl.fenrovel.fenrovel.login;

import android.content.Context;
import android.support.v4.app.TaskStackBuilder;

import pl.fenrovel.fenrovel.PlacesActivity_;
import pl.fenrovel.fenrovel.PlacesFragmentType;
import pl.fenrovel.fenrovel.R;

public class AutoLoggedNotification extends BaseLoginNotification {
    Integer placeId;
    String placeName;
    boolean hasPromotions;

    public AutoLoggedNotification(Context context) {
        this.context = context;
    }

    public void setPlaceId(Integer placeId) {
        this.placeId = placeId;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setHasPromotions(boolean hasPromotions) {
        this.hasPromotions = hasPromotions;
    }

    @Override
    protected void fillStack(TaskStackBuilder taskStackBuilder) {
        if (placeId == null) {
            // This surfaces during show, because BaseLoginNotification calls fillStack while
            // building the content intent.
            throw new IllegalStateException("Can't get intent without place set");
        }
        // Adds the parent activities declared for the places activity, so that Back leads up
        // through them.
        taskStackBuilder.addParentStack(PlacesActivity_.class);
        taskStackBuilder.addNextIntent(
                PlacesActivity_.intent(context).type(PlacesFragmentType.MAP)
                        .initialPlaceDetailsId(placeId).get()
        );
    }

    @Override
    protected String getTitle() {
        return String.format(context.getString(R.string.welcome_to), placeName);
    }

    @Override
    protected String getText() {
        // The hasPromotions flag chooses between the two string resources for the body text.
        return hasPromotions ? context.getString(R.string.check_promotions) :
                context.getString(R.string.check_place_profile);
    }
}
