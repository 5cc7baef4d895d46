package pl.fenrovel.fenrovel.maps;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a link to an instance of {@link GoogleMapHelper}.
 *
 * @see GoogleMapHelper
 * @generated
 */
public final class GoogleMapHelper$$InjectAdapter extends Binding<GoogleMapHelper> implements MembersInjector<GoogleMapHelper> {
  private Binding<PlaceResourceFactory> placeResourceFactory;

  public GoogleMapHelper$$InjectAdapter() {
    super(null, "members/pl.fenrovel.fenrovel.maps.GoogleMapHelper", false, GoogleMapHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    placeResourceFactory = (Binding<PlaceResourceFactory>) linker.requestBinding("pl.fenrovel.fenrovel.maps.PlaceResourceFactory", GoogleMapHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(placeResourceFactory);
  }

  @Override
  public void injectMembers(GoogleMapHelper object) {
    object.placeResourceFactory = placeResourceFactory.get();
  }

}
