package pl.fenrovel.fenrovel.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.fenrovel.fenrovel.promotions.PlacesWithPromotionSet;

/**
 * A binding for {@link PlacesListFragment}'s members.
 *
 */
public final class PlacesListFragment$$InjectAdapter extends Binding<PlacesListFragment> implements Provider<PlacesListFragment>, MembersInjector<PlacesListFragment> {
  /**
   * This is resolved in attach and read in injectMembers, so attach must run first or
   * injectMembers throws NullPointerException.
   */
  private Binding<PlacesWithPromotionSet> placesWithPromotionSet;

  public PlacesListFragment$$InjectAdapter() {
    // The first key provides the instance, the second injects members into an existing one, and
    // false marks it as not a singleton.
    super("pl.fenrovel.fenrovel.fragments.PlacesListFragment", "members/pl.fenrovel.fenrovel.fragments.PlacesListFragment", false, PlacesListFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.  This method is only called once 
   * all bindings have been created from calls to (@link getBinding)
   * and is used to call (@link Linker.requestBinding) to inject each
   * binding's dependencies into their constructors.
   */
  @Override
  public void attach(Linker linker) {
    // The binding is looked up by the type's fully qualified name, so renaming or moving that
    // class changes this key.
    placesWithPromotionSet = (Binding<PlacesWithPromotionSet>) linker.requestBinding("pl.fenrovel.fenrovel.promotions.PlacesWithPromotionSet", PlacesListFragment.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's transitive dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The dependency is reported as a members-injection dependency because it is set on a field,
    // not passed to a constructor.
    injectMembersBindings.add(placesWithPromotionSet);
  }

  /**
   * Creates a new instance of PlacesListFragment.
   */
  @Override
  public PlacesListFragment get() {
    // The no-argument constructor runs first, and the field is assigned afterwards.
    PlacesListFragment result = new PlacesListFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the members of {@code object} into {@code object}'s fields. 
   *  Members injections are treated in a more complex manner than those
   *  injected through constructors to deal with cycles within the object
   *  graph.  Instead of injecting dependencies into objects and then
   *  reasoning about whether or not those objects have errors, the members
   *  injection first injects all members in an object and then verifies a
   *  valid object graph for all of those members.
   */
  @Override
  public void injectMembers(PlacesListFragment object) {
    // Each call takes a value from the binding's get, so whether instances are shared depends on
    // that binding's scope.
    object.placesWithPromotionSet = placesWithPromotionSet.get();
  }
}
