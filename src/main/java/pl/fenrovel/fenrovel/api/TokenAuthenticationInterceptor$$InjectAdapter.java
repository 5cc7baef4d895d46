/*
 * Builds TokenAuthenticationInterceptor instances for the Dagger object graph and fills in their
 * Context. attach looks up the Context binding through the linker, getDependencies reports it as a
 * members-injection dependency so the graph can link it, and get constructs the interceptor and
 * then sets its context field through injectMembers. attach therefore has to run before get or
 * injectMembers is used.
 */
package pl.fenrovel.fenrovel.api;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates and injects {@link TokenAuthenticationInterceptor}.
 */
public final class TokenAuthenticationInterceptor$$InjectAdapter extends Binding<TokenAuthenticationInterceptor> implements Provider<TokenAuthenticationInterceptor>, MembersInjector<TokenAuthenticationInterceptor> {
  private Binding<Context> context;

  public TokenAuthenticationInterceptor$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get call returns a new
    // interceptor.
    super("pl.fenrovel.fenrovel.api.TokenAuthenticationInterceptor", "members/pl.fenrovel.fenrovel.api.TokenAuthenticationInterceptor", false, pl.fenrovel.fenrovel.api.TokenAuthenticationInterceptor.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", pl.fenrovel.fenrovel.api.TokenAuthenticationInterceptor.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
  }

  @Override
  public TokenAuthenticationInterceptor get() {
    TokenAuthenticationInterceptor result = new TokenAuthenticationInterceptor();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TokenAuthenticationInterceptor object) {
    object.context = context.get();
  }
}
