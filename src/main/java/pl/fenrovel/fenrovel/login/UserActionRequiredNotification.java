/*
 * Builds a notification that opens the agreements screen on top of the map, centred on a given
 * place, and hands that screen the login info and the list of agreements. The private constructor
 * is reached through Builder, whose setters can be called in any order; any field left unset stays
 * null. placeId is required, and fillStack throws IllegalStateException without it. loginInfo and
 * agreements are passed through unchecked.
 */
package pl.fenrovel.fenrovel.login;

import android.content.Context;
import android.support.v4.app.TaskStackBuilder;

import java.util.Arrays;
import java.util.List;

import pl.fenrovel.fenrovel.AgreementsActivity_;
import pl.fenrovel.fenrovel.PlacesActivity_;
import pl.fenrovel.fenrovel.PlacesFragmentType;
import pl.fenrovel.fenrovel.R;
import pl.fenrovel.fenrovel.api.datatypes.JsonString;
import pl.fenrovel.fenrovel.api.datatypes.MagicResponse;

public class UserActionRequiredNotification
        extends BaseLoginNotification {

    Integer placeId;
    JsonString loginInfo;
    private List<MagicResponse.Agreement> agreements;

    private UserActionRequiredNotification(Context context, Integer placeId, JsonString loginInfo, List<MagicResponse.Agreement> agreements) {
        this.context = context;
        this.placeId = placeId;
        this.loginInfo = loginInfo;
        this.agreements = agreements;
    }

    @Override
    protected void fillStack(TaskStackBuilder taskStackBuilder) {
        // A missing place is found only when the stack is built, not when Builder.get runs.
        if (placeId == null) {
            throw new IllegalStateException("Can't get intent without place set");
        }
        // Order sets the back stack: PlacesActivity_'s parents, then the map at the place, then
        // agreements on top, so back leads to that place.
        taskStackBuilder.addParentStack(PlacesActivity_.class);
        taskStackBuilder.addNextIntent(PlacesActivity_.intent(context).type(PlacesFragmentType.MAP)
                .initialPlaceDetailsId(placeId).get());
        taskStackBuilder.addNextIntent(
                AgreementsActivity_.intent(context)
                        .loginInfo(this.loginInfo)
                        .agreements(this.agreements)
                        .get()
        );
    }

    @Override
    protected String getTitle() {
        return context.getString(R.string.connect_to_fenrovel);
    }

    @Override
    protected String getText() {
        // The notification has a title and no body text.
        return "";
    }

    public static class Builder {
        private Integer placeId;
        private JsonString loginInfo;
        private List<MagicResponse.Agreement> agreements;

        public Builder() {

        }

        public Builder setPlaceId(Integer placeId) {
            this.placeId = placeId;
            return this;
        }

        public Builder setLoginInfo(JsonString loginInfo) {
            this.loginInfo = loginInfo;
            return this;
        }

        public Builder setAgreements(MagicResponse.Agreement[] agreements) {
            // Arrays.asList gives a fixed-size list backed by the array, so later changes to the
            // array show through. A null array throws NullPointerException.
            this.agreements = Arrays.asList(agreements);
            return this;
        }

        /**
         * Can be called again; each call gives a new notification holding the builder's current
         * values, sharing the same agreements list.
         */
        public UserActionRequiredNotification get(Context context) {
            return new UserActionRequiredNotification(context, placeId, loginInfo, agreements);
        }

    }

}
