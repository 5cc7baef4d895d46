package pl.fenrovel.fenrovel.api;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding Binding} implementation which obtains
 * instances of type {@link pl.fenrovel.fenrovel.api.PlaceRetriever} by using
 * its default constructor.
 *
 * <p>This {@code Binding} will perform member injection on any returned
 * instances.
 */
public final class PlaceRetriever$$InjectAdapter extends Binding<PlaceRetriever>
		implements Provider<PlaceRetriever>, MembersInjector<PlaceRetriever> {
	private Binding<RestPlaceRetriever> restPlaceRetriever;

	public PlaceRetriever$$InjectAdapter() {
		// The first key names the provided type and the members/ key its field injector; false
		// marks it unscoped.
		super("pl.fenrovel.fenrovel.api.PlaceRetriever", "members/pl.fenrovel.fenrovel.api.PlaceRetriever", false, PlaceRetriever.class);
	}

	/**
	 * Used internally by Dagger to associate {@link dagger.internal.Binding Bindings} with
	 * their dependencies.
	 */
	@Override
	public void attach(Linker linker) {
		// The binding is looked up by the class's fully qualified name.
		restPlaceRetriever = (Binding<RestPlaceRetriever>) linker.requestBinding("pl.fenrovel.fenrovel.api.RestPlaceRetriever", PlaceRetriever.class, getClass().getClassLoader());
	}

	/**
	 * Used internally by Dagger to collect the bindings of the injected members.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// A member binding, since the instance comes from the default constructor.
		injectMembersBindings.add(restPlaceRetriever);
	}

	/**
	 * Returns a new instance of {@link pl.fenrovel.fenrovel.api.PlaceRetriever PlaceRetriever}
	 * with its members injected.
	 */
	@Override
	public PlaceRetriever get() {
		PlaceRetriever result = new PlaceRetriever();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@link javax.inject.Inject @Inject} annotated fields in the given instance.
	 */
	@Override
	public void injectMembers(PlaceRetriever object) {
		// The field is filled only after the instance exists, and attach must have run first.
		object.restPlaceRetriever = restPlaceRetriever.get();
	}

}
