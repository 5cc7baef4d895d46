/*
 * Builds PromotionCache instances for Dagger. get constructs one and calls injectMembers, which
 * sets the shared named SimpleObservable and then lets DiskCache's adapter fill the Context. The
 * Binding fields are null until attach runs during linking, so get and injectMembers depend on
 * that order.
 */
package pl.fenrovel.fenrovel.cache;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.fenrovel.fenrovel.providers.SimpleObservable;

/**
 * Dagger binding that creates {@link PromotionCache} instances and injects their members.
 */
public final class PromotionCache$$InjectAdapter extends Binding<PromotionCache> implements Provider<PromotionCache>, MembersInjector<PromotionCache> {
  private Binding<SimpleObservable> promotionObservable;
  private Binding<DiskCache> supertype;

  public PromotionCache$$InjectAdapter() {
    // The first key serves provision requests and the second serves member-injection requests.
    super("pl.fenrovel.fenrovel.cache.PromotionCache", "members/pl.fenrovel.fenrovel.cache.PromotionCache", false, PromotionCache.class);
  }

  @Override public void attach(Linker linker) {
    // The key must equal the one CacheModule's adapter contributes, qualifier text included.
    promotionObservable = (Binding<SimpleObservable>) linker.requestBinding("@javax.inject.Named(value=PromotionObservable)/pl.fenrovel.fenrovel.providers.SimpleObservable", PromotionCache.class, getClass().getClassLoader());
    // The false lets the superclass members binding resolve even without injections; the true
    // marks it library for graph validation.
    supertype = (Binding<DiskCache>) linker.requestBinding("members/pl.fenrovel.fenrovel.cache.DiskCache", PromotionCache.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(promotionObservable);
    injectMembersBindings.add(supertype);
  }

  @Override public PromotionCache get() {
    PromotionCache result = new PromotionCache();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PromotionCache object) {
    object.promotionObservable = promotionObservable.get();
    // The subclass field is set first, then DiskCache's Context; the order carries no dependency.
    supertype.injectMembers(object);
  }
}
