package pl.fenrovel.fenrovel.providers;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import pl.fenrovel.fenrovel.cache.PromotionCache;
import pl.fenrovel.fenrovel.db.DynamicOpenHelperManager;
import pl.fenrovel.fenrovel.promotions.PlacesWithPromotionSet;

/**
 * A manager of modules and plugins. This class is necessary for adapting the
 * user's {@link dagger.Module &commat;Module} class to a canonical form for the
 * runtime.
 */
public final class ProviderModule$$ModuleAdapter extends ModuleAdapter<ProviderModule> {
  /**
   * The "members/" keys list the classes named in the module's injects attribute.
   */
  private static final String[] INJECTS = { "members/pl.fenrovel.fenrovel.places.PlaceProvider", "members/pl.fenrovel.fenrovel.cache.PromotionCache", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ProviderModule$$ModuleAdapter() {
    // The boolean arguments mirror the @Module attributes: overrides false, complete false,
    // library true.
    super(pl.fenrovel.fenrovel.providers.ProviderModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public ProviderModule newModule() {
    return new ProviderModule();
  }

  @Override
  public void getBindings(BindingsGroup map, ProviderModule module) {
    // The keys are fully qualified class names and must match exactly the keys used when these
    // types are requested.
    map.contributeProvidesBinding("pl.fenrovel.fenrovel.db.DynamicOpenHelperManager", new ProvideOpenHelperManagerProvidesAdapter(module));
    map.contributeProvidesBinding("pl.fenrovel.fenrovel.promotions.PlacesWithPromotionSet", new ProvidePlaceHelperProvidesAdapter(module));
  }

  /**
   * A binding representing a method with a &commat;Provides annotation.
   * It invokes the provider method on the module and supplies the
   * dependencies the provider method itself requires.
   */
  public static final class ProvidePlaceHelperProvidesAdapter extends ProvidesBinding<PlacesWithPromotionSet> implements Provider<PlacesWithPromotionSet> {
    /**
     * Binds providePlaceHelper to the PlacesWithPromotionSet key.
     */
    private final ProviderModule module;
    private Binding<PromotionCache> promotionCache;

    public ProvidePlaceHelperProvidesAdapter(ProviderModule module) {
      // The second argument is the singleton flag, true to match @Singleton on providePlaceHelper.
      super("pl.fenrovel.fenrovel.promotions.PlacesWithPromotionSet", true, "pl.fenrovel.fenrovel.providers.ProviderModule", "providePlaceHelper");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
      // PromotionCache has no provider in this module. Because the module is incomplete, it must
      // come from another module in the graph.
      promotionCache = (Binding<PromotionCache>) linker.requestBinding("pl.fenrovel.fenrovel.cache.PromotionCache", ProviderModule.class, getClass().getClassLoader());
    }

    /**
     * Used internally obtain dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Added to getBindings because an instance is passed to the provider method, not injected
      // into a field.
      getBindings.add(promotionCache);
    }

    /**
     * Returns the fully provisioned instance satisfying this binding.
     */
    @Override
    public PlacesWithPromotionSet get() {
      // Valid only after attach, since promotionCache is null until then.
      return module.providePlaceHelper(promotionCache.get());
    }

  }

  /**
   * A binding representing a method with a &commat;Provides annotation.
   * It invokes the provider method on the module and supplies the
   * dependencies the provider method itself requires.
   */
  public static final class ProvideOpenHelperManagerProvidesAdapter extends ProvidesBinding<DynamicOpenHelperManager> implements Provider<DynamicOpenHelperManager> {
    private final ProviderModule module;
    private Binding<Context> context;

    public ProvideOpenHelperManagerProvidesAdapter(ProviderModule module) {
      // The singleton flag is false here, so every get() builds a new manager.
      super("pl.fenrovel.fenrovel.db.DynamicOpenHelperManager", false, "pl.fenrovel.fenrovel.providers.ProviderModule", "provideOpenHelperManager");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
      // Context must be supplied by another module in the graph.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", ProviderModule.class, getClass().getClassLoader());
    }

    /**
     * Used internally obtain dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    /**
     * Returns the fully provisioned instance satisfying this binding.
     */
    @Override
    public DynamicOpenHelperManager get() {
      return module.provideOpenHelperManager(context.get());
    }

  }
}
