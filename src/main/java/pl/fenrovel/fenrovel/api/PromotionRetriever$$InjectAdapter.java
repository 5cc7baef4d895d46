package pl.fenrovel.fenrovel.api;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding Binding} implementation which obtains
 * instances of type {@link pl.fenrovel.fenrovel.api.PromotionRetriever} by using
 * its default constructor.
 *
 * <p>This {@code Binding} will perform member injection on any returned
 * instances.
 */
public final class PromotionRetriever$$InjectAdapter extends Binding<PromotionRetriever>
		implements Provider<PromotionRetriever>, MembersInjector<PromotionRetriever> {
	private Binding<RestPromotionRetriever> restPromotionRetriever;

	public PromotionRetriever$$InjectAdapter() {
		// The first key names the provided type and the members/ key its field injector; false
		// marks it unscoped.
		super("pl.fenrovel.fenrovel.api.PromotionRetriever", "members/pl.fenrovel.fenrovel.api.PromotionRetriever", false, PromotionRetriever.class);
	}

	/**
	 * Used internally by Dagger to associate {@link dagger.internal.Binding Bindings} with
	 * their dependencies.
	 */
	@Override
	public void attach(Linker linker) {
		// The binding is looked up by the class's fully qualified name.
		restPromotionRetriever = (Binding<RestPromotionRetriever>) linker.requestBinding("pl.fenrovel.fenrovel.api.RestPromotionRetriever", PromotionRetriever.class, getClass().getClassLoader());
	}

	/**
	 * Used internally by Dagger to collect the bindings of the injected members.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// A member binding, since the instance comes from the default constructor and is filled
		// afterwards.
		injectMembersBindings.add(restPromotionRetriever);
	}

	/**
	 * Returns a new instance of {@link pl.fenrovel.fenrovel.api.PromotionRetriever PromotionRetriever}
	 * with its members injected.
	 */
	@Override
	public PromotionRetriever get() {
		PromotionRetriever result = new PromotionRetriever();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@link javax.inject.Inject @Inject} annotated fields in the given instance.
	 */
	@Override
	public void injectMembers(PromotionRetriever object) {
		// Resolved at injection time, so attach must be called before this.
		object.restPromotionRetriever = restPromotionRetriever.get();
	}

}
