/*
 * Runs one server import per intent on the IntentService worker thread, so queued intents are
 * handled one after another and never on the main thread. The fetchType extra picks the importer,
 * which is taken from the shared object graph on each intent.
 */
package pl.fenrovel.fenrovel;

import android.app.IntentService;
import android.content.Intent;

import org.androidannotations.annotations.EService;

import pl.fenrovel.fenrovel.api.PlaceDetailsImporter;
import pl.fenrovel.fenrovel.api.PlaceImporter;
import pl.fenrovel.fenrovel.api.PromotionImporter;

/**
 * Fetches from the server off the main thread, one request per intent: fetchType 0 the places,
 * 1 the details of the place placeId, 2 the promotions.
 */
@EService
public class FetcherService extends IntentService {

    public FetcherService() {
        super("FetcherService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing or unknown fetchType reads as -1, matches no case and drops the intent without
        // any request.
        switch (intent.getIntExtra("fetchType", -1)) {
            case 0:
                ObjectGraphHelper.get().get(PlaceImporter.class).importPlaces();
                break;
            case 1:
                // Without a placeId extra the id read is 0, and the details for id 0 are
                // requested.
                ObjectGraphHelper.get().get(PlaceDetailsImporter.class)
                        .importPlaceDetails(intent.getIntExtra("placeId", 0));
                break;
            case 2:
                ObjectGraphHelper.get().get(PromotionImporter.class).importPromotions();
                break;
        }
    }
}
