/*
 * Stores the whole promotion list on disk as a single array entry under the key "promotions" in
 * the "promotion" folder. Replacing the list notifies every observer registered through this
 * class. Because the array class is concrete, Gson can rebuild it without generic type
 * information.
 */
package pl.fenrovel.fenrovel.cache;

import java.util.Arrays;
import java.util.List;
import java.util.Observer;

import javax.inject.Inject;
import javax.inject.Named;

import pl.fenrovel.fenrovel.promotions.Promotion;
import pl.fenrovel.fenrovel.providers.SimpleObservable;

public class PromotionCache extends DiskCache<Promotion[]> {

    private static final int CACHE_VERSION = 2;

    @Inject
    @Named("PromotionObservable")
    SimpleObservable promotionObservable;

    @Inject
    public PromotionCache() {
    }

    public void addPromotionObserver(Observer observer) {
        promotionObservable.addObserver(observer);
    }

    public void deletePromotionObserver(Observer observer) {
        promotionObservable.deleteObserver(observer);
    }

    @Override
    protected Class<Promotion[]> getValueClass() {
        return Promotion[].class;
    }

    @Override
    protected String getCacheDirectory() {
        return "promotion";
    }

    @Override
    protected int getCacheVersion() {
        return CACHE_VERSION;
    }

    /**
     * A missing or unreadable entry yields an empty list rather than null. The returned list is
     * fixed-size and backed by the array.
     */
    public List<Promotion> get() {
        Promotion[] promotions = get(getKey());

        if (null == promotions) {
            promotions = new Promotion[0];
        }

        return Arrays.asList(promotions);
    }

    public void set(List<Promotion> promotions) {
        set(getKey(), promotions.toArray(new Promotion[promotions.size()]));

        // Observers hear about the change only after the write has returned.
        promotionObservable.notifyObservers();
    }

    private String getKey() {
        return "promotions";
    }
}
