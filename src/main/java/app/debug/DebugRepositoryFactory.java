package app.debug;

import account.store.AccountStore;
import account.store.DebugRepository;
import account.store.TokenStore;

import app.config.AppInfo;
import app.config.Country;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The DebugModule is held as an object, not a provider, so every repository built here comes from
 * that same module instance. The other four inputs are read from providers on each get().
 */
public final class DebugRepositoryFactory implements Factory<DebugRepository> {
  private final DebugModule debugModule;

  /**
   * Field names do not match the carried types. clientProvider carries AppInfo, sessionProvider
   * Country, repositoryProvider AccountStore and fragmentProvider TokenStore.
   */
  private final Provider<AppInfo> clientProvider;

  private final Provider<Country> sessionProvider;

  private final Provider<AccountStore> repositoryProvider;

  private final Provider<TokenStore> fragmentProvider;

  public DebugRepositoryFactory(final DebugModule debugModule,
      final Provider<AppInfo> clientProvider, final Provider<Country> sessionProvider,
      final Provider<AccountStore> repositoryProvider,
      final Provider<TokenStore> fragmentProvider) {
    this.debugModule = debugModule;
    this.clientProvider = clientProvider;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.fragmentProvider = fragmentProvider;
  }

  public static DebugRepositoryFactory create(final DebugModule debugModule,
      final Provider<AppInfo> clientProvider, final Provider<Country> sessionProvider,
      final Provider<AccountStore> repositoryProvider,
      final Provider<TokenStore> fragmentProvider) {
    return new DebugRepositoryFactory(debugModule, clientProvider, sessionProvider, repositoryProvider, fragmentProvider);
  }

  public static DebugRepository provideDebugRepository(final DebugModule instance,
      final AppInfo client, final Country session, final AccountStore repository,
      final TokenStore fragment) {
    // The module's provideAuthConfig is what returns the DebugRepository; this factory keeps no
    // result between calls.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthConfig(client, session, repository, fragment));
  }

  @Override
  public DebugRepository get() {
    return provideDebugRepository(debugModule, clientProvider.get(), sessionProvider.get(), repositoryProvider.get(), fragmentProvider.get());
  }
}
