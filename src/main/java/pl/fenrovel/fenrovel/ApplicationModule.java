/*
 * Roots the app's Dagger object graph. It folds in four feature modules, lists the classes that
 * may be injected from this graph, and supplies two objects of its own. The Context passed to the
 * constructor is handed back unchanged to whoever asks for one, and a single SimpleObservable is
 * shared under the name ConnectionErrorObservable.
 */
package pl.fenrovel.fenrovel;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import java.util.Observable;

import javax.inject.Named;
import javax.inject.Singleton;

import pl.fenrovel.fenrovel.api.RetrieverModule;
import pl.fenrovel.fenrovel.cache.CacheModule;
import pl.fenrovel.fenrovel.fragments.MapFragment_;
import pl.fenrovel.fenrovel.fragments.PlaceDetailsFragment;
import pl.fenrovel.fenrovel.fragments.PlaceDetailsFragment_;
import pl.fenrovel.fenrovel.fragments.PlacesListFragment_;
import pl.fenrovel.fenrovel.fragments.PromotionListFragment_;
import pl.fenrovel.fenrovel.location.LocationGetter;
import pl.fenrovel.fenrovel.maps.MapsModule;
import pl.fenrovel.fenrovel.providers.ProviderModule;
import pl.fenrovel.fenrovel.providers.SimpleObservable;
import pl.fenrovel.fenrovel.utils.ConnectionErrorObserver;

@Module(includes = {
        ProviderModule.class,
        RetrieverModule.class,
        CacheModule.class,
        MapsModule.class
}, injects = {
        PlacesActivity.class,
        LocationGetter.class,
        LocationGetter.LocationClientFactory.class,
        PlaceDetailsFragment.class,
        PlaceDetailsFragment_.class,
        PlacesActivity_.class,
        MapFragment_.class,
        PlacesListFragment_.class,
        PromotionListFragment_.class,
        ConnectionErrorObserver.class,
        VisitedPlacesActivity.class,
        VisitedPlacesActivity_.class
})
public class ApplicationModule {

    private final Context context;

    public ApplicationModule(Context context) {
        this.context = context;
    }

    @Provides
    Context provideContext() {
        return this.context;
    }

	// Singleton scope plus the name qualifier make this one Observable shared by every injection
	// point that asks for it by name; an unqualified Observable request does not match this
	// binding.
	@Provides
	@Singleton
	@Named("ConnectionErrorObservable")
	Observable connectionErrorObservable() {
		return new SimpleObservable();
	}

}
