/*
 * Lets the dependency injection graph build LocationGetter instances. attach asks the Linker for
 * the LocationClientFactory binding, getDependencies reports it as a members dependency, and get
 * creates an instance and fills its field through injectMembers. attach has to run before get or
 * injectMembers, because the binding field stays null until then.
 */
package pl.fenrovel.fenrovel.location;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LocationGetter$$InjectAdapter extends Binding<LocationGetter> implements Provider<LocationGetter>, MembersInjector<LocationGetter> {
  private Binding<LocationGetter.LocationClientFactory> locationClientFactory;

  public LocationGetter$$InjectAdapter() {
    // The first key is used for provisioning and the second for members injection. false marks the
    // binding as not a singleton, so each get call builds a new LocationGetter.
    super("pl.fenrovel.fenrovel.location.LocationGetter", "members/pl.fenrovel.fenrovel.location.LocationGetter", false, LocationGetter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    locationClientFactory = (Binding<LocationGetter.LocationClientFactory>) linker.requestBinding("pl.fenrovel.fenrovel.location.LocationGetter$LocationClientFactory", LocationGetter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(locationClientFactory);
  }

  @Override
  public LocationGetter get() {
    LocationGetter result = new LocationGetter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LocationGetter object) {
    // Each injection asks the factory binding for its value, which fills the package-visible field
    // that LocationGetter.get relies on.
    object.locationClientFactory = locationClientFactory.get();
  }

}
