/*
 * Dagger binding that builds MapFragment instances and fills their injected helper field. attach
 * resolves a binding for SwitchableMapHelper and a members binding for SupportMapFragment.
 * getDependencies reports both, so the linker links them before use. injectMembers then sets the
 * field and runs the superclass's member injection.
 */
package pl.fenrovel.fenrovel.fragments;

import com.google.android.gms.maps.SupportMapFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.fenrovel.fenrovel.maps.SwitchableMapHelper;

public final class MapFragment$$InjectAdapter extends Binding<MapFragment> implements Provider<MapFragment>, MembersInjector<MapFragment> {
  private Binding<SwitchableMapHelper> switchableMapHelper;
  private Binding<SupportMapFragment> supertype;

  public MapFragment$$InjectAdapter() {
    // The false flag makes the binding unscoped, so each get call builds a new fragment.
    super("pl.fenrovel.fenrovel.fragments.MapFragment", "members/pl.fenrovel.fenrovel.fragments.MapFragment", false, MapFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    switchableMapHelper = (Binding<SwitchableMapHelper>) linker.requestBinding("pl.fenrovel.fenrovel.maps.SwitchableMapHelper", MapFragment.class, getClass().getClassLoader());
    // The last two arguments mean the superclass need not have injectable members and that its
    // binding counts as a library binding.
    supertype = (Binding<SupportMapFragment>) linker.requestBinding("members/com.google.android.gms.maps.SupportMapFragment", MapFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(switchableMapHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MapFragment get() {
    MapFragment result = new MapFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MapFragment object) {
    object.switchableMapHelper = switchableMapHelper.get();
    supertype.injectMembers(object);
  }

}
