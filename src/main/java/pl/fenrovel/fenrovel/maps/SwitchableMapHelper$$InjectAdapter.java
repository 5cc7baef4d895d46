package pl.fenrovel.fenrovel.maps;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding representing a link to an instance of {@link SwitchableMapHelper}.
 *
 * @see SwitchableMapHelper
 * @generated
 */
public final class SwitchableMapHelper$$InjectAdapter extends Binding<SwitchableMapHelper> implements Provider<SwitchableMapHelper> {

  public SwitchableMapHelper$$InjectAdapter() {
    super("pl.fenrovel.fenrovel.maps.SwitchableMapHelper", "members/pl.fenrovel.fenrovel.maps.SwitchableMapHelper", false, SwitchableMapHelper.class);
  }

  @Override
  public SwitchableMapHelper get() {
    SwitchableMapHelper result = new SwitchableMapHelper();
    return result;
  }

}
