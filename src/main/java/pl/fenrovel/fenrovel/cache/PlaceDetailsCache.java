/*
 * Caches PlaceDetails on disk under "place-details-cache", one entry per place id, and notifies
 * the observers registered for that id when a new value is stored. Callers add and remove
 * observers by id, and set writes the value before notifying through the shared
 * SingleObjectObservable.
 */
package pl.fenrovel.fenrovel.cache;

import java.util.Observer;

import javax.inject.Inject;
import javax.inject.Named;

import pl.fenrovel.fenrovel.places.PlaceDetails;

public class PlaceDetailsCache extends DiskCache<PlaceDetails> {

    /**
     * Changing this makes open discard previously stored entries.
     */
    private static final int CACHE_VERSION = 2;

    @Inject
    @Named("PlaceDetailsObservable")
    SingleObjectObservable placeDetailsObservable;

    @Inject
    public PlaceDetailsCache() {
    }

    public void addPlaceDetailsObserver(int placeId, Observer observer) {
        placeDetailsObservable.addObserver(placeId, observer);
    }

    public void deletePlaceDetailsObserver(int placeId, Observer observer) {
        placeDetailsObservable.deleteObserver(placeId, observer);
    }

    @Override
    protected Class<PlaceDetails> getValueClass() {
        return PlaceDetails.class;
    }

    @Override
    protected String getCacheDirectory() {
        return "place-details-cache";
    }

    @Override
    protected int getCacheVersion() {
        return CACHE_VERSION;
    }

    /**
     * Returns null when nothing is cached for the id or the read fails.
     */
    public PlaceDetails get(Integer id) {
        return get(getKey(id));
    }

    public void set(PlaceDetails placeDetails) {
        set(getKey(placeDetails.id), placeDetails);

        // Observers are notified once DiskCache.set returns, even when that call skipped the write
        // because another edit of the key was open.
        placeDetailsObservable.setChanged(placeDetails.id);
    }

    private String getKey(Integer id) {
        // For example, id 42 gives "place-details-42"; a null id gives "place-details-null".
        return "place-details-" + id;
    }
}
