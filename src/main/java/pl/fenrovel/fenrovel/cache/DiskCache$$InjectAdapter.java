/*
 * Fills DiskCache's Context field on behalf of subclass adapters. attach looks up the Context
 * binding once during linking, and injectMembers later copies that binding's value into the field.
 */
package pl.fenrovel.fenrovel.cache;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that injects the members of {@link DiskCache}.
 */
public final class DiskCache$$InjectAdapter extends Binding<DiskCache> implements MembersInjector<DiskCache> {
  private Binding<Context> context;

  public DiskCache$$InjectAdapter() {
    // The provision key is null because DiskCache is abstract and is only member-injected through
    // its subclasses' adapters.
    super(null, "members/pl.fenrovel.fenrovel.cache.DiskCache", false, DiskCache.class);
  }

  @Override public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", DiskCache.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Declaring Context as a members dependency makes the linker resolve it before injectMembers
    // runs.
    injectMembersBindings.add(context);
  }

  @Override public void injectMembers(DiskCache object) {
    object.context = context.get();
  }
}
