package pl.fenrovel.fenrovel.places;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.fenrovel.fenrovel.providers.SetProvider;

public final class PlaceProvider$$InjectAdapter extends Binding<PlaceProvider> implements Provider<PlaceProvider>, MembersInjector<PlaceProvider> {
  private Binding<SetProvider> supertype;

  public PlaceProvider$$InjectAdapter() {
    // The third argument marks the binding as singleton, matching @Singleton on PlaceProvider.
    super("pl.fenrovel.fenrovel.places.PlaceProvider", "members/pl.fenrovel.fenrovel.places.PlaceProvider", true, PlaceProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // PlaceProvider declares no injected fields of its own. Linking the SetProvider members
    // binding is what fills helperManager.
    supertype = (Binding<SetProvider>) linker.requestBinding(
        "members/pl.fenrovel.fenrovel.providers.SetProvider", PlaceProvider.class,
        PlaceProvider$$InjectAdapter.class.getClassLoader(), /* mustHaveInjections = */ false, /* library = */ true);
  }

  /**
   * Used internally obtain dependencies.
   */
  @Override
  public void getDependencies(
      Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public PlaceProvider get() {
    // The constructor runs before members injection, so helperManager is still null inside the
    // PlaceProvider constructor.
    PlaceProvider result = new PlaceProvider();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the dependencies of {@code PlaceProvider}.
   */
  @Override
  public void injectMembers(PlaceProvider object) {
    supertype.injectMembers(object);
  }

}
