/*
 * Keeps an in-memory set of the ids of places that have a promotion in PromotionCache and answers
 * membership checks for a Place. The set is rebuilt at construction and whenever the cache
 * notifies its observer, after which this object's own observers are notified.
 */
package pl.fenrovel.fenrovel.promotions;

import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import pl.fenrovel.fenrovel.cache.PromotionCache;
import pl.fenrovel.fenrovel.places.Place;
import pl.fenrovel.fenrovel.providers.SimpleObservable;

/**
 * Helper do sprawdzania, czy który lokal ma aktualnie promocje.
 */
public class PlacesWithPromotionSet {

    private SimpleObservable observable;
    private Observer promotionsObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            updatePromotions();
        }
    };

    protected Set<Integer> placesWithPromotions = new HashSet<Integer>();

    PromotionCache promotionCache;

    public PlacesWithPromotionSet(PromotionCache promotionCache) {
        this.promotionCache = promotionCache;
        observable = new SimpleObservable();
        // Loaded before registering, so the set is filled once the constructor returns; observers
        // added later miss this first notification.
        updatePromotions();
        promotionCache.addPromotionObserver(promotionsObserver);
    }

    /**
     * Opens the cache for a single read and closes it right after; each call rebuilds the whole
     * set.
     */
    private void updatePromotions() {
        promotionCache.open();
        setPromotions(promotionCache.get());
        promotionCache.close();
        observable.notifyObservers();
    }

    private void setPromotions(List<Promotion> promotions) {
        // Cleared first so places whose promotions are gone drop out; duplicate place ids collapse
        // to one entry.
        placesWithPromotions.clear();
        for (Promotion promotion : promotions) {
            placesWithPromotions.add(promotion.place);
        }
    }

    public boolean has(Place place) {
        return placesWithPromotions.contains(place.id);
    }

    public void addObserver(Observer observer) {
        observable.addObserver(observer);
    }

    public void deleteObserver(Observer observer) {
        observable.deleteObserver(observer);
    }


}
