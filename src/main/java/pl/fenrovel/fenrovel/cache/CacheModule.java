/*
 * Declares the two shared observables that the caches use for change notification. Each is a
 * singleton under its own name, so every injected cache of one kind notifies through the same
 * object.
 */
package pl.fenrovel.fenrovel.cache;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import pl.fenrovel.fenrovel.providers.SimpleObservable;

/**
 * complete = false lets the Context that DiskCache needs come from another module.
 */
@Module(
        injects = {
                PlaceDetailsCache.class,
                PromotionCache.class
        },
        complete = false,
        library = true
)
public class CacheModule {
    @Provides
    @Named("PlaceDetailsObservable")
    @Singleton
    SingleObjectObservable providePlaceDetailsObservable() {
        return new SingleObjectObservable();
    }

    @Provides
    @Named("PromotionObservable")
    @Singleton
    SimpleObservable providePromotionObservable() {
        return new SimpleObservable();
    }
}
