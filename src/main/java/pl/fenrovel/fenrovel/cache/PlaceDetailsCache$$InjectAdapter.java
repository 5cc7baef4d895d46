/*
 * Builds PlaceDetailsCache instances for Dagger. get calls the no-argument constructor and then
 * injectMembers. injectMembers sets the shared named SingleObjectObservable and then delegates to
 * DiskCache's adapter for the Context. attach must run before get or injectMembers, because both
 * Binding fields stay null until the linker fills them.
 */
package pl.fenrovel.fenrovel.cache;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates {@link PlaceDetailsCache} instances and injects their members.
 */
public final class PlaceDetailsCache$$InjectAdapter extends Binding<PlaceDetailsCache> implements Provider<PlaceDetailsCache>, MembersInjector<PlaceDetailsCache> {
  private Binding<SingleObjectObservable> placeDetailsObservable;
  private Binding<DiskCache> supertype;

  public PlaceDetailsCache$$InjectAdapter() {
    // The first key serves provision requests and the second serves member-injection requests for
    // the same class.
    super("pl.fenrovel.fenrovel.cache.PlaceDetailsCache", "members/pl.fenrovel.fenrovel.cache.PlaceDetailsCache", false, PlaceDetailsCache.class);
  }

  @Override public void attach(Linker linker) {
    placeDetailsObservable = (Binding<SingleObjectObservable>) linker.requestBinding("@javax.inject.Named(value=PlaceDetailsObservable)/pl.fenrovel.fenrovel.cache.SingleObjectObservable", PlaceDetailsCache.class, getClass().getClassLoader());
    // Requests DiskCache's members binding. The false lets it resolve even without injections; the
    // true marks it library so it escapes unused-binding checks.
    supertype = (Binding<DiskCache>) linker.requestBinding("members/pl.fenrovel.fenrovel.cache.DiskCache", PlaceDetailsCache.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(placeDetailsObservable);
    injectMembersBindings.add(supertype);
  }

  @Override public PlaceDetailsCache get() {
    PlaceDetailsCache result = new PlaceDetailsCache();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PlaceDetailsCache object) {
    object.placeDetailsObservable = placeDetailsObservable.get();
    // Superclass fields are filled after the subclass field; neither step reads the other's
    // result.
    supertype.injectMembers(object);
  }
}
