/*
 * Downloads promotions, writes them to the PromotionCache and returns the same list. On a
 * RestClientException it notifies the connection error Observable and returns an empty list
 * without touching the cache, so the return value alone does not tell a failure from an empty
 * result.
 */
package pl.fenrovel.fenrovel.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import javax.inject.Inject;
import javax.inject.Named;

import org.springframework.web.client.RestClientException;

import pl.fenrovel.fenrovel.ObjectGraphHelper;
import pl.fenrovel.fenrovel.cache.PromotionCache;
import pl.fenrovel.fenrovel.promotions.Promotion;

public class PromotionImporter {
    @Inject
    PromotionRetriever retriever;

    @Inject
    @Named("ConnectionErrorObservable")
	Observable connectionErrorObservable;

	public List<Promotion> importPromotions() {
		List<Promotion> promotions;
		try {
			promotions = retriever.getPromotions();
		} catch (RestClientException e) {
			e.printStackTrace();
			connectionErrorObservable.notifyObservers();
			return new ArrayList<>();
		}
		updateCache(promotions);
        return promotions;
    }

	private void updateCache(List<Promotion> promotions) {
		PromotionCache promotionCache = ObjectGraphHelper.get().get(PromotionCache.class);
		promotionCache.open();
		promotionCache.set(promotions);
		promotionCache.close();
    }
}
