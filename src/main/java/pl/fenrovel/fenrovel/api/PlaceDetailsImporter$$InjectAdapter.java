package pl.fenrovel.fenrovel.api;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Observable;
import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding Binding} implementation which obtains
 * instances of type {@link pl.fenrovel.fenrovel.api.PlaceDetailsImporter} by using
 * its default constructor.
 *
 * <p>This {@code Binding} will perform member injection on any returned
 * instances.
 */
public final class PlaceDetailsImporter$$InjectAdapter extends Binding<PlaceDetailsImporter>
		implements Provider<PlaceDetailsImporter>, MembersInjector<PlaceDetailsImporter> {
	private Binding<RestPlaceDetailsRetriever> placeDetailsRetriever;
	private Binding<Observable> connectionErrorObservable;

	public PlaceDetailsImporter$$InjectAdapter() {
		// The first key names the provided type and the members/ key its field injector; false
		// means no singleton.
		super("pl.fenrovel.fenrovel.api.PlaceDetailsImporter", "members/pl.fenrovel.fenrovel.api.PlaceDetailsImporter", false, PlaceDetailsImporter.class);
	}

	/**
	 * Used internally by Dagger to associate {@link dagger.internal.Binding Bindings} with
	 * their dependencies.
	 */
	@Override
	public void attach(Linker linker) {
		placeDetailsRetriever = (Binding<RestPlaceDetailsRetriever>) linker.requestBinding("pl.fenrovel.fenrovel.api.RestPlaceDetailsRetriever", PlaceDetailsImporter.class, getClass().getClassLoader());
		// This key must match the Named qualifier on the field, so a plain Observable binding
		// cannot satisfy it.
		connectionErrorObservable = (Binding<Observable>) linker.requestBinding("@javax.inject.Named(value=ConnectionErrorObservable)/java.util.Observable", PlaceDetailsImporter.class, getClass().getClassLoader());
	}

	/**
	 * Used internally by Dagger to collect the bindings of the injected members.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Both are member bindings because the instance comes from the default constructor and its
		// fields are filled afterwards.
		injectMembersBindings.add(placeDetailsRetriever);
		injectMembersBindings.add(connectionErrorObservable);
	}

	/**
	 * Returns a new instance of {@link pl.fenrovel.fenrovel.api.PlaceDetailsImporter PlaceDetailsImporter}
	 * with its members injected.
	 */
	@Override
	public PlaceDetailsImporter get() {
		PlaceDetailsImporter result = new PlaceDetailsImporter();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@link javax.inject.Inject @Inject} annotated fields in the given instance.
	 */
	@Override
	public void injectMembers(PlaceDetailsImporter object) {
		// Each get() resolves the dependency now, so attach must already have run.
		object.placeDetailsRetriever = placeDetailsRetriever.get();
		object.connectionErrorObservable = connectionErrorObservable.get();
	}

}
