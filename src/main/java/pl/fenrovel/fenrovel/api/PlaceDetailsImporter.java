/*
 * Fetches one place's details over REST by id, converts them to the ORM PlaceDetails form and
 * writes them into the PlaceDetailsCache taken from the object graph. On a RestClientException it
 * prints the stack trace, notifies the shared connection error Observable and returns, leaving the
 * cache unchanged.
 */
package pl.fenrovel.fenrovel.api;

import java.util.Observable;

import javax.inject.Inject;
import javax.inject.Named;

import org.springframework.web.client.RestClientException;

import pl.fenrovel.fenrovel.ObjectGraphHelper;
import pl.fenrovel.fenrovel.api.datatypes.JsonPlaceDetails;
import pl.fenrovel.fenrovel.cache.PlaceDetailsCache;
import pl.fenrovel.fenrovel.places.PlaceDetails;

/**
 * Imports PlaceDetails to local cache.
 */
public class PlaceDetailsImporter {

    @Inject
    RestPlaceDetailsRetriever placeDetailsRetriever;

    @Inject
    @Named("ConnectionErrorObservable")
    Observable connectionErrorObservable;

    public void importPlaceDetails(int placeId) {
        JsonPlaceDetails jsonPlaceDetails;
        try {
            jsonPlaceDetails = placeDetailsRetriever.getPlaceDetails(placeId);
        } catch (RestClientException e) {
            e.printStackTrace();
            connectionErrorObservable.notifyObservers();
            return;
        }
        updateCache(jsonPlaceDetails.asOrmPlaceDetails());
    }

    private void updateCache(PlaceDetails placeDetails) {
        // A cache instance is looked up on each import; it is opened before set and closed right
        // after.
        PlaceDetailsCache placeDetailsCache = ObjectGraphHelper.get().get(PlaceDetailsCache.class);
        placeDetailsCache.open();
        placeDetailsCache.set(placeDetails);
        placeDetailsCache.close();
    }
}
