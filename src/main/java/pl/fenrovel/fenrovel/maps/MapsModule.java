/*
 * Declares map classes for Dagger injection; their dependencies may come from other modules.
 */
package pl.fenrovel.fenrovel.maps;

import dagger.Module;

@Module(injects = {SwitchableMapHelper.class, PlaceResourceFactory.class, GoogleMapHelper.class}, complete = false, library = true)
public class MapsModule {

}
