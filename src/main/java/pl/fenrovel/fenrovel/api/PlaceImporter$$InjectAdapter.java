package pl.fenrovel.fenrovel.api;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Observable;
import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding Binding} implementation which obtains
 * instances of type {@link pl.fenrovel.fenrovel.api.PlaceImporter} by using
 * its default constructor.
 *
 * <p>This {@code Binding} will perform member injection on any returned
 * instances.
 */
public final class PlaceImporter$$InjectAdapter extends Binding<PlaceImporter>
		implements Provider<PlaceImporter>, MembersInjector<PlaceImporter> {
	private Binding<PlaceRetriever> retriever;
	private Binding<Observable> connectionErrorObservable;

	public PlaceImporter$$InjectAdapter() {
		// The first key names the provided type and the members/ key its field injector; false
		// keeps it unscoped.
		super("pl.fenrovel.fenrovel.api.PlaceImporter", "members/pl.fenrovel.fenrovel.api.PlaceImporter", false, PlaceImporter.class);
	}

	/**
	 * Used internally by Dagger to associate {@link dagger.internal.Binding Bindings} with
	 * their dependencies.
	 */
	@Override
	public void attach(Linker linker) {
		retriever = (Binding<PlaceRetriever>) linker.requestBinding("pl.fenrovel.fenrovel.api.PlaceRetriever", PlaceImporter.class, getClass().getClassLoader());
		// The key carries the Named qualifier, so only a provider registered under that name
		// matches the field.
		connectionErrorObservable = (Binding<Observable>) linker.requestBinding("@javax.inject.Named(value=ConnectionErrorObservable)/java.util.Observable", PlaceImporter.class, getClass().getClassLoader());
	}

	/**
	 * Used internally by Dagger to collect the bindings of the injected members.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// These bindings feed field injection, not the constructor, which takes no arguments.
		injectMembersBindings.add(retriever);
		injectMembersBindings.add(connectionErrorObservable);
	}

	/**
	 * Returns a new instance of {@link pl.fenrovel.fenrovel.api.PlaceImporter PlaceImporter}
	 * with its members injected.
	 */
	@Override
	public PlaceImporter get() {
		PlaceImporter result = new PlaceImporter();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@link javax.inject.Inject @Inject} annotated fields in the given instance.
	 */
	@Override
	public void injectMembers(PlaceImporter object) {
		// The bindings are read at injection time, so attach must be called before this.
		object.retriever = retriever.get();
		object.connectionErrorObservable = connectionErrorObservable.get();
	}

}
