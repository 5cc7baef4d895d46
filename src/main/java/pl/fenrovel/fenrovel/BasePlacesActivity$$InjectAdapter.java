/*
 * Performs field injection for BasePlacesActivity from Dagger's graph. attach asks the linker for
 * one binding per injected field, plus the members binding of BaseActivity. getDependencies
 * reports those bindings so the graph can check and link them. injectMembers then copies each
 * binding's value into the matching package-private field. attach must run before injectMembers,
 * because the binding fields start out null.
 */
package pl.fenrovel.fenrovel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import pl.fenrovel.fenrovel.location.LocationGetter;
import pl.fenrovel.fenrovel.places.PlaceProvider;
import pl.fenrovel.fenrovel.promotions.PlacesWithPromotionSet;

/**
 * A {@link dagger.internal.Binding} implementation of
 * {@link pl.fenrovel.fenrovel.BasePlacesActivity}.
 */
public final class BasePlacesActivity$$InjectAdapter extends Binding<BasePlacesActivity> implements MembersInjector<BasePlacesActivity> {
  private Binding<pl.fenrovel.fenrovel.location.LocationGetter> locationGetter;
  private Binding<pl.fenrovel.fenrovel.places.PlaceProvider> placeProvider;
  private Binding<pl.fenrovel.fenrovel.promotions.PlacesWithPromotionSet> placesWithPromotionSet;
  private Binding<pl.fenrovel.fenrovel.BaseActivity> supertype;

  public BasePlacesActivity$$InjectAdapter() {
    // Registered only under its members key, with no provide key, so the graph uses it to fill the
    // fields of an existing instance rather than to create one.
    super(null, "members/pl.fenrovel.fenrovel.BasePlacesActivity", false, pl.fenrovel.fenrovel.BasePlacesActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    locationGetter = (Binding<pl.fenrovel.fenrovel.location.LocationGetter>) linker.requestBinding("pl.fenrovel.fenrovel.location.LocationGetter", pl.fenrovel.fenrovel.BasePlacesActivity.class, getClass().getClassLoader());
    placeProvider = (Binding<pl.fenrovel.fenrovel.places.PlaceProvider>) linker.requestBinding("pl.fenrovel.fenrovel.places.PlaceProvider", pl.fenrovel.fenrovel.BasePlacesActivity.class, getClass().getClassLoader());
    placesWithPromotionSet = (Binding<pl.fenrovel.fenrovel.promotions.PlacesWithPromotionSet>) linker.requestBinding("pl.fenrovel.fenrovel.promotions.PlacesWithPromotionSet", pl.fenrovel.fenrovel.BasePlacesActivity.class, getClass().getClassLoader());
    supertype = (Binding<pl.fenrovel.fenrovel.BaseActivity>) linker.requestBinding("members/pl.fenrovel.fenrovel.BaseActivity", pl.fenrovel.fenrovel.BasePlacesActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(locationGetter);
    injectMembersBindings.add(placeProvider);
    injectMembersBindings.add(placesWithPromotionSet);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BasePlacesActivity object) {
    object.locationGetter = locationGetter.get();
    object.placeProvider = placeProvider.get();
    object.placesWithPromotionSet = placesWithPromotionSet.get();
    // Superclass fields are filled after this class's own, by delegating to BaseActivity's members
    // binding.
    supertype.injectMembers(object);
  }

}
