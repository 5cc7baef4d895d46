package pl.fenrovel.fenrovel.maps;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for MapsModule.
 *
 * @see MapsModule
 * @generated
 */
public final class MapsModule$$ModuleAdapter extends ModuleAdapter<MapsModule> {
  private static final String[] INJECTS = { "members/pl.fenrovel.fenrovel.maps.SwitchableMapHelper", "members/pl.fenrovel.fenrovel.maps.PlaceResourceFactory", "members/pl.fenrovel.fenrovel.maps.GoogleMapHelper", };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {  };
  private static final Class<?>[] INCLUDES = new Class<?>[] {  };

  public MapsModule$$ModuleAdapter() {
    super(MapsModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public MapsModule newModule() {
    return new MapsModule();
  }
}
