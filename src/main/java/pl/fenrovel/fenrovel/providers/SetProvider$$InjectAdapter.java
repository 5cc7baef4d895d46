package pl.fenrovel.fenrovel.providers;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import pl.fenrovel.fenrovel.db.DynamicOpenHelperManager;

/**
 * Members-only binding: SetProvider is abstract, so it is filled in through subclasses and never
 * constructed here.
 */
public final class SetProvider$$InjectAdapter extends Binding<SetProvider> implements MembersInjector<SetProvider> {
  private Binding<DynamicOpenHelperManager> helperManager;

  public SetProvider$$InjectAdapter() {
    // A null provide key means this class cannot be requested as an instance, only as a members
    // binding.
    super(null, "members/pl.fenrovel.fenrovel.providers.SetProvider", false, pl.fenrovel.fenrovel.providers.SetProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    helperManager = (Binding<DynamicOpenHelperManager>) linker.requestBinding(
        "pl.fenrovel.fenrovel.db.DynamicOpenHelperManager", SetProvider.class,
        SetProvider$$InjectAdapter.class.getClassLoader());
  }

  /**
   * Used internally obtain dependencies.
   */
  @Override
  public void getDependencies(
      Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(helperManager);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the dependencies of {@code SetProvider}.
   */
  @Override
  public void injectMembers(SetProvider object) {
    // Writes the protected field directly. This works only while the field keeps its name and this
    // class stays in the same package.
    object.helperManager = helperManager.get();
  }

}
