package app.debug;

import account.store.AccountStore;
import account.store.DebugRepository;
import account.store.TokenStore;

import app.config.AppInfo;
import app.config.Country;

import ms0.a_2;

import xp0.e_2;
import xp0.h_2;

/**
 * The DebugModule is held as an object, not a provider, so every repository built here comes from
 * that same module instance. The other four inputs are read from providers on each get().
 */
public final class DebugRepositoryFactory implements e_2<DebugRepository> {
  private final DebugModule debugModule;

  /**
   * Field names do not match the carried types. clientProvider carries AppInfo, sessionProvider
   * Country, repositoryProvider AccountStore and fragmentProvider TokenStore.
   */
  private final a_2<AppInfo> clientProvider;

  private final a_2<Country> sessionProvider;

  private final a_2<AccountStore> repositoryProvider;

  private final a_2<TokenStore> fragmentProvider;

  public DebugRepositoryFactory(final DebugModule debugModule,
      final a_2<AppInfo> clientProvider, final a_2<Country> sessionProvider,
      final a_2<AccountStore> repositoryProvider,
      final a_2<TokenStore> fragmentProvider) {
    this.debugModule = debugModule;
    this.clientProvider = clientProvider;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.fragmentProvider = fragmentProvider;
  }

  public static DebugRepositoryFactory create(final DebugModule debugModule,
      final a_2<AppInfo> clientProvider, final a_2<Country> sessionProvider,
      final a_2<AccountStore> repositoryProvider,
      final a_2<TokenStore> fragmentProvider) {
    return new DebugRepositoryFactory(debugModule, clientProvider, sessionProvider, repositoryProvider, fragmentProvider);
  }

  public static DebugRepository provideDebugRepository(final DebugModule instance,
      final AppInfo client, final Country session, final AccountStore repository,
      final TokenStore fragment) {
    // The module's provideAuthConfig is what returns the DebugRepository; this factory keeps no
    // result between calls.
    return h_2.e(instance.provideAuthConfig(client, session, repository, fragment));
  }

  @Override
  public DebugRepository get() {
    return provideDebugRepository(debugModule, clientProvider.get(), sessionProvider.get(), repositoryProvider.get(), fragmentProvider.get());
  }
}
