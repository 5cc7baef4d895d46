/*
 * Dagger module supplying the database helper manager and the shared promotion set for
 * PlaceProvider and PromotionCache; complete = false lets it depend on bindings such as Context
 * that are supplied elsewhere.
 */
package pl.fenrovel.fenrovel.providers;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import pl.fenrovel.fenrovel.cache.PromotionCache;
import pl.fenrovel.fenrovel.db.DynamicOpenHelperManager;
import pl.fenrovel.fenrovel.places.PlaceProvider;
import pl.fenrovel.fenrovel.promotions.PlacesWithPromotionSet;

/**
 * Dagger module.
 */
@Module(complete = false,
        library = true,
        injects = {
                PlaceProvider.class,
                PromotionCache.class
        })
public class ProviderModule {
    // Not scoped, so each injection gets a new manager.
    @Provides
    DynamicOpenHelperManager provideOpenHelperManager(Context context) {
        return new DynamicOpenHelperManager(context);
    }

    @Provides @Singleton
    PlacesWithPromotionSet providePlaceHelper(PromotionCache promotionCache) {
        return new PlacesWithPromotionSet(promotionCache);
    }

}
