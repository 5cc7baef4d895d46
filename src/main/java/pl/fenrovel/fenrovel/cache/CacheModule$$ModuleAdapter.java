/*
 * Registers CacheModule's two provider methods with Dagger's object graph, each under a string key
 * that combines its @Named qualifier with the type. getBindings contributes one ProvidesBinding
 * per method. Each binding's get() calls the matching method on the CacheModule instance passed to
 * getBindings. The singleton flag given to each binding's constructor is what makes every
 * requester share one result.
 */
package pl.fenrovel.fenrovel.cache;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import pl.fenrovel.fenrovel.providers.SimpleObservable;

/**
 * A manager of modules and provides adapter allowing for provides methods injections.
 */
public final class CacheModule$$ModuleAdapter extends ModuleAdapter<CacheModule> {
  /**
   * Keys of the classes this module may inject; the "members/" prefix marks member-injection keys
   * rather than provision keys.
   */
  private static final String[] INJECTS = { "members/pl.fenrovel.fenrovel.cache.PlaceDetailsCache", "members/pl.fenrovel.fenrovel.cache.PromotionCache" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public CacheModule$$ModuleAdapter() {
    // After INCLUDES, the two flags mirror the @Module annotation's complete = false and library =
    // true; the false before INCLUDES declares that this module overrides nothing.
    super(CacheModule.class, INJECTS, STATIC_INJECTIONS, false , INCLUDES, false, true);
  }

  @Override public CacheModule newModule() {
    return new CacheModule();
  }

  @Override public void getBindings(BindingsGroup map, CacheModule module) {
    // Each key must match, character for character, the one the cache adapters request in attach,
    // or linking cannot find the observable.
    map.contributeProvidesBinding("@javax.inject.Named(value=PlaceDetailsObservable)/pl.fenrovel.fenrovel.cache.SingleObjectObservable", new ProvidePlaceDetailsObservableProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=PromotionObservable)/pl.fenrovel.fenrovel.providers.SimpleObservable", new ProvidePromotionObservableProvidesAdapter(module));
  }

  /**
   * A {@code Binding<SimpleObservable>} which implements {@link javax.inject.Provider} to allow
   * for circular dependencies.
   */
  public static final class ProvidePromotionObservableProvidesAdapter extends ProvidesBinding<SimpleObservable> implements Provider<SimpleObservable> {
    private final CacheModule module;

    public ProvidePromotionObservableProvidesAdapter(CacheModule module) {
      // The true flag makes this binding a singleton, matching @Singleton. The last two strings
      // name the module and method for diagnostics.
      super("@javax.inject.Named(value=PromotionObservable)/pl.fenrovel.fenrovel.providers.SimpleObservable", true, "pl.fenrovel.fenrovel.cache.CacheModule", "providePromotionObservable");
      this.module = module;
      // Library bindings may go unused without failing graph validation.
      setLibrary(true);
    }

    @Override public SimpleObservable get() {
      return module.providePromotionObservable();
    }
  }

  /**
   * A {@code Binding<SingleObjectObservable>} which implements {@link javax.inject.Provider} to allow
   * for circular dependencies.
   */
  public static final class ProvidePlaceDetailsObservableProvidesAdapter extends ProvidesBinding<SingleObjectObservable> implements Provider<SingleObjectObservable> {
    private final CacheModule module;

    public ProvidePlaceDetailsObservableProvidesAdapter(CacheModule module) {
      super("@javax.inject.Named(value=PlaceDetailsObservable)/pl.fenrovel.fenrovel.cache.SingleObjectObservable", true, "pl.fenrovel.fenrovel.cache.CacheModule", "providePlaceDetailsObservable");
      this.module = module;
      setLibrary(true);
    }

    @Override public SingleObjectObservable get() {
      return module.providePlaceDetailsObservable();
    }
  }
}
