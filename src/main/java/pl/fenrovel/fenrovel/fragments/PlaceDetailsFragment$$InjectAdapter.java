/*
 * Dagger binding that constructs PlaceDetailsFragment and fills its injected fields: the place
 * provider and the two caches. attach looks up each binding by key through the Linker.
 * getDependencies lists them so the linker links them before injection. injectMembers assigns each
 * field from its binding's get.
 */
package pl.fenrovel.fenrovel.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.fenrovel.fenrovel.cache.PlaceDetailsCache;
import pl.fenrovel.fenrovel.cache.PromotionCache;
import pl.fenrovel.fenrovel.places.PlaceProvider;

public final class PlaceDetailsFragment$$InjectAdapter extends Binding<PlaceDetailsFragment> implements Provider<PlaceDetailsFragment>, MembersInjector<PlaceDetailsFragment> {
  private Binding<PlaceProvider> placeProvider;
  private Binding<PromotionCache> promotionCache;
  private Binding<PlaceDetailsCache> placeDetailsCache;

  public PlaceDetailsFragment$$InjectAdapter() {
    // The false singleton flag means each get call builds a new fragment.
    super("pl.fenrovel.fenrovel.fragments.PlaceDetailsFragment", "members/pl.fenrovel.fenrovel.fragments.PlaceDetailsFragment", false, PlaceDetailsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    placeProvider = (Binding<PlaceProvider>) linker.requestBinding("pl.fenrovel.fenrovel.places.PlaceProvider", PlaceDetailsFragment.class, getClass().getClassLoader());
    promotionCache = (Binding<PromotionCache>) linker.requestBinding("pl.fenrovel.fenrovel.cache.PromotionCache", PlaceDetailsFragment.class, getClass().getClassLoader());
    placeDetailsCache = (Binding<PlaceDetailsCache>) linker.requestBinding("pl.fenrovel.fenrovel.cache.PlaceDetailsCache", PlaceDetailsFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(placeProvider);
    injectMembersBindings.add(promotionCache);
    injectMembersBindings.add(placeDetailsCache);
  }

  @Override
  public PlaceDetailsFragment get() {
    // Relies on attach having run, because the bindings that injectMembers reads are assigned only
    // there.
    PlaceDetailsFragment result = new PlaceDetailsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PlaceDetailsFragment object) {
    // No supertype binding is requested, so injection stops at this class's own three fields.
    object.placeProvider = placeProvider.get();
    object.promotionCache = promotionCache.get();
    object.placeDetailsCache = placeDetailsCache.get();
  }

}
