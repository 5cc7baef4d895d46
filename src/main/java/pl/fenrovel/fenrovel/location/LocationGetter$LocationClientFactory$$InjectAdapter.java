/*
 * Lets the injection graph build LocationGetter.LocationClientFactory instances with their Context
 * filled in. attach requests the Context binding by its class name, getDependencies reports it as
 * a members dependency, and get constructs the factory and then calls injectMembers. attach must
 * run first, because context stays null until the Linker supplies it.
 */
package pl.fenrovel.fenrovel.location;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LocationGetter$LocationClientFactory$$InjectAdapter extends Binding<LocationGetter.LocationClientFactory> implements Provider<LocationGetter.LocationClientFactory>, MembersInjector<LocationGetter.LocationClientFactory> {
  private Binding<Context> context;

  public LocationGetter$LocationClientFactory$$InjectAdapter() {
    super("pl.fenrovel.fenrovel.location.LocationGetter$LocationClientFactory", "members/pl.fenrovel.fenrovel.location.LocationGetter$LocationClientFactory", false, LocationGetter.LocationClientFactory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key is the fully qualified name of Context, so whichever binding the graph registers
    // under that name is used.
    context = (Binding<Context>) linker.requestBinding("android.content.Context", LocationGetter.LocationClientFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
  }

  @Override
  public LocationGetter.LocationClientFactory get() {
    LocationGetter.LocationClientFactory result = new LocationGetter.LocationClientFactory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LocationGetter.LocationClientFactory object) {
    // The factory later passes this Context to every LocationClient it creates.
    object.context = context.get();
  }

}
