package pl.fenrovel.fenrovel.api;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Observable;
import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding Binding} implementation which obtains
 * instances of type {@link pl.fenrovel.fenrovel.api.PromotionImporter} by using
 * its default constructor.
 *
 * <p>This {@code Binding} will perform member injection on any returned
 * instances.
 */
public final class PromotionImporter$$InjectAdapter extends Binding<PromotionImporter>
		implements Provider<PromotionImporter>, MembersInjector<PromotionImporter> {
	private Binding<PromotionRetriever> retriever;
	private Binding<Observable> connectionErrorObservable;

	public PromotionImporter$$InjectAdapter() {
		// The first key names the provided type and the members/ key its field injector; false
		// means no singleton.
		super("pl.fenrovel.fenrovel.api.PromotionImporter", "members/pl.fenrovel.fenrovel.api.PromotionImporter", false, PromotionImporter.class);
	}

	/**
	 * Used internally by Dagger to associate {@link dagger.internal.Binding Bindings} with
	 * their dependencies.
	 */
	@Override
	public void attach(Linker linker) {
		retriever = (Binding<PromotionRetriever>) linker.requestBinding("pl.fenrovel.fenrovel.api.PromotionRetriever", PromotionImporter.class, getClass().getClassLoader());
		// The key carries the Named qualifier, so only an Observable bound under that name fits
		// the field.
		connectionErrorObservable = (Binding<Observable>) linker.requestBinding("@javax.inject.Named(value=ConnectionErrorObservable)/java.util.Observable", PromotionImporter.class, getClass().getClassLoader());
	}

	/**
	 * Used internally by Dagger to collect the bindings of the injected members.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// These are member bindings because the instance comes from the default constructor and
		// its fields are set afterwards.
		injectMembersBindings.add(retriever);
		injectMembersBindings.add(connectionErrorObservable);
	}

	/**
	 * Returns a new instance of {@link pl.fenrovel.fenrovel.api.PromotionImporter PromotionImporter}
	 * with its members injected.
	 */
	@Override
	public PromotionImporter get() {
		PromotionImporter result = new PromotionImporter();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@link javax.inject.Inject @Inject} annotated fields in the given instance.
	 */
	@Override
	public void injectMembers(PromotionImporter object) {
		// Each get() resolves its dependency here, so attach must already have run.
		object.retriever = retriever.get();
		object.connectionErrorObservable = connectionErrorObservable.get();
	}

}
