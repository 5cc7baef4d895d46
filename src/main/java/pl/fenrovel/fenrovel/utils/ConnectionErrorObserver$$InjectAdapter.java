/*
 * Dagger 1 binding that fills the injected field of ConnectionErrorObserver. attach looks up the
 * Observable bound under the name ConnectionErrorObservable. getDependencies reports that lookup
 * as a members-injection dependency, and injectMembers copies its value into the observer. attach
 * must run before injectMembers, because the field binding stays null until then.
 */
package pl.fenrovel.fenrovel.utils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Observable;
import java.util.Set;

/**
 * A {@link dagger.internal.Binding injector} for {@link pl.fenrovel.fenrovel.utils.ConnectionErrorObserver}.
 */
public final class ConnectionErrorObserver$$InjectAdapter extends Binding<ConnectionErrorObserver> implements MembersInjector<ConnectionErrorObserver> {
  private Binding<Observable> connectionErrorObservable;

  public ConnectionErrorObserver$$InjectAdapter() {
    // The null provides-key makes this binding inject fields only; it never constructs
    // ConnectionErrorObserver itself.
    super(null, "members/pl.fenrovel.fenrovel.utils.ConnectionErrorObserver", false, ConnectionErrorObserver.class);
  }

  @Override
  public void attach(Linker linker) {
    connectionErrorObservable = (Binding<Observable>)linker.requestBinding("@javax.inject.Named(value=ConnectionErrorObservable)/java.util.Observable", ConnectionErrorObserver.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(connectionErrorObservable);
  }

  @Override
  public void injectMembers(ConnectionErrorObserver object) {
    object.connectionErrorObservable = connectionErrorObservable.get();
  }
}
