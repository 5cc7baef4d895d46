/*
 * Supplies TokenRetriever instances to the Dagger object graph with their RestTokenRetriever field
 * set. attach asks the linker for the RestTokenRetriever binding, getDependencies lists it among
 * the members-injection dependencies so the graph can check and link it, and get builds a new
 * retriever and then sets the field through injectMembers. attach must have run before either get
 * or injectMembers is called.
 */
package pl.fenrovel.fenrovel.api;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates and injects {@link TokenRetriever}.
 */
public final class TokenRetriever$$InjectAdapter extends Binding<TokenRetriever> implements Provider<TokenRetriever>, MembersInjector<TokenRetriever> {
  private Binding<RestTokenRetriever> restTokenRetriever;

  public TokenRetriever$$InjectAdapter() {
    // With false as the singleton flag, each get call builds a separate TokenRetriever.
    super("pl.fenrovel.fenrovel.api.TokenRetriever", "members/pl.fenrovel.fenrovel.api.TokenRetriever", false, pl.fenrovel.fenrovel.api.TokenRetriever.class);
  }

  @Override
  public void attach(Linker linker) {
    restTokenRetriever = (Binding<RestTokenRetriever>) linker.requestBinding("pl.fenrovel.fenrovel.api.RestTokenRetriever", pl.fenrovel.fenrovel.api.TokenRetriever.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(restTokenRetriever);
  }

  @Override
  public TokenRetriever get() {
    TokenRetriever result = new TokenRetriever();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TokenRetriever object) {
    object.restTokenRetriever = restTokenRetriever.get();
  }
}
