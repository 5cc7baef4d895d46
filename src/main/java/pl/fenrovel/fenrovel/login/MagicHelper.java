/*
 * Sends router login info, optionally with the user's agreement answers, to the magic endpoint and
 * turns the response into one of three callbacks. doRequest takes the REST retriever from the
 * object graph, makes a blocking request, and branches on the status string. Each handled outcome
 * ends in one callback, run on the calling thread.
 */
package pl.fenrovel.fenrovel.login;

import android.util.Log;

import org.springframework.web.client.RestClientException;

import pl.fenrovel.fenrovel.ObjectGraphHelper;
import pl.fenrovel.fenrovel.api.RestMagicRetriever;
import pl.fenrovel.fenrovel.api.datatypes.JsonString;
import pl.fenrovel.fenrovel.api.datatypes.MagicQuery;
import pl.fenrovel.fenrovel.api.datatypes.MagicResponse;
import pl.fenrovel.fenrovel.api.datatypes.RadiusCredentials;

public class MagicHelper {
    private final MagicQuery query;
    private final Callbacks callbacks;

    public MagicHelper(JsonString loginInfo, MagicHelper.Callbacks callbacks) {
        this.query = new MagicQuery(loginInfo);
        this.callbacks = callbacks;
    }

    public MagicHelper(JsonString loginInfo, MagicQuery.AgreementAccept[] agreementAccepts, MagicHelper.Callbacks callbacks) {
        this.query = new MagicQuery(loginInfo, agreementAccepts);
        this.callbacks = callbacks;
    }

    public void doRequest() {
        RestMagicRetriever routerCredentialsRetriever = ObjectGraphHelper.get().get(
                RestMagicRetriever.class
        );
        MagicResponse magicResponse;
        try {
            // A RestClientException from the request is logged and reported as onError.
            magicResponse = routerCredentialsRetriever.get(query);
        } catch (RestClientException e) {
            Log.d("MagicHelper", "Fetching radius credential failed", e);
            callbacks.onError();
            return;
        }
        // The literal comes first in equals, so a null status falls through to onError.
        if ("success".equals(magicResponse.status)) {
            // Defaults fill gaps in the response: a missing place name becomes this fixed label,
            // and a missing promotions flag becomes false.
            String placeName = "Social WiFi";
            if (magicResponse.placeName != null) {
                placeName = magicResponse.placeName;
            }
            boolean hasPromotions = false;
            if (magicResponse.hasPromotions != null) {
                // The response field is a nullable Boolean and is unboxed only after the null
                // check.
                hasPromotions = magicResponse.hasPromotions;
            }
            callbacks.onSuccess(magicResponse.placeId, placeName, hasPromotions, magicResponse.login);
        } else if ("user-action-required".equals(magicResponse.status)) {
            callbacks.onUserActionRequired(magicResponse.placeId, magicResponse.agreements);
        } else {
            callbacks.onError();
        }
    }

    /**
     * onSuccess hands over the RADIUS credentials for the router login, and onUserActionRequired
     * hands over the agreements the user must answer.
     */
    public interface Callbacks {
        void onSuccess(Integer placeId, String placeName, boolean hasPromotions, RadiusCredentials credentials);
        void onError();
        void onUserActionRequired(Integer placeId, MagicResponse.Agreement[] agreements);
    }
}
