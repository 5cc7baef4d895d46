/*
 * Registers with Dagger's graph the two objects ApplicationModule supplies, a Context and a named
 * Observable. It also declares which classes the module may inject and which modules it pulls in.
 * getBindings contributes one ProvidesBinding per @Provides method, each keyed by the string
 * Dagger uses to match injection requests. Each binding's get calls straight back into the module
 * instance it was built with. The keys and class lists here must stay in step with the annotations
 * on ApplicationModule.
 */
package pl.fenrovel.fenrovel;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Observable;

import javax.inject.Provider;

import pl.fenrovel.fenrovel.api.RetrieverModule;
import pl.fenrovel.fenrovel.cache.CacheModule;
import pl.fenrovel.fenrovel.maps.MapsModule;
import pl.fenrovel.fenrovel.providers.ProviderModule;

/**
 * A manager of modules and handles graph configuration of the
 * {@link pl.fenrovel.fenrovel.ApplicationModule} module.  The following bindings are provided:
 * <ul>
 * <li>{@link android.content.Context}</li>
 * <li>{@code @Named("ConnectionErrorObservable")} {@link java.util.Observable}</li>
 * </ul>
 * The following modules are included: {@link pl.fenrovel.fenrovel.providers.ProviderModule}, {@link pl.fenrovel.fenrovel.api.RetrieverModule},
 * {@link pl.fenrovel.fenrovel.cache.CacheModule} and {@link pl.fenrovel.fenrovel.maps.MapsModule}.
 *
 * @see dagger.Module
 * @see dagger.ObjectGraph
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /**
   * Each injection target is named by its members/ key, one per class in the module's injects
   * list, including the underscore-suffixed subclasses.
   */
  private static final String[] INJECTS = { "members/pl.fenrovel.fenrovel.PlacesActivity", "members/pl.fenrovel.fenrovel.location.LocationGetter", "members/pl.fenrovel.fenrovel.location.LocationGetter$LocationClientFactory", "members/pl.fenrovel.fenrovel.fragments.PlaceDetailsFragment", "members/pl.fenrovel.fenrovel.fragments.PlaceDetailsFragment_", "members/pl.fenrovel.fenrovel.PlacesActivity_", "members/pl.fenrovel.fenrovel.fragments.MapFragment_", "members/pl.fenrovel.fenrovel.fragments.PlacesListFragment_", "members/pl.fenrovel.fenrovel.fragments.PromotionListFragment_", "members/pl.fenrovel.fenrovel.utils.ConnectionErrorObserver", "members/pl.fenrovel.fenrovel.VisitedPlacesActivity", "members/pl.fenrovel.fenrovel.VisitedPlacesActivity_", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { ProviderModule.class, RetrieverModule.class, CacheModule.class, MapsModule.class, };

  public ApplicationModule$$ModuleAdapter() {
    super(ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public void getBindings(BindingsGroup map, ApplicationModule module) {
    map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
    // The key puts the qualifier annotation in front of the type name, so only injection points
    // qualified with @Named("ConnectionErrorObservable") receive this Observable.
    map.contributeProvidesBinding("@javax.inject.Named(value=ConnectionErrorObservable)/java.util.Observable", new ConnectionErrorObservableProvidesAdapter(module));
  }

  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideContextProvidesAdapter(ApplicationModule module) {
      // False here mirrors the absence of @Singleton on provideContext, so each request calls the
      // module again; that method still returns the one context held by the module.
      super("android.content.Context", false, "pl.fenrovel.fenrovel.ApplicationModule", "provideContext");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Context get() {
      return module.provideContext();
    }
  }

  public static final class ConnectionErrorObservableProvidesAdapter extends ProvidesBinding<Observable>
      implements Provider<Observable> {
    private final ApplicationModule module;

    public ConnectionErrorObservableProvidesAdapter(ApplicationModule module) {
      // True here matches @Singleton on connectionErrorObservable, so every injection point
      // receives the same SimpleObservable rather than a new one per request.
      super("@javax.inject.Named(value=ConnectionErrorObservable)/java.util.Observable", true, "pl.fenrovel.fenrovel.ApplicationModule", "connectionErrorObservable");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Observable get() {
      return module.connectionErrorObservable();
    }
  }
}
