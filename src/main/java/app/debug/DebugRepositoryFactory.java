/*
 * Supplies an AccountKeysProvider. On each get it resolves app info, country and the two key-name
 * objects and hands them, together with a held DebugModule, to the module's provideAuthConfig. The
 * static provide method lets a caller pass resolved values directly, and both paths reject a null
 * module result with NullPointerException.
 */
package app.debug;

import account.store.AccountKeysProvider;
import account.store.AuthTokenKeyNameTalleVik;
import account.store.RefreshTokenKeyNameTalleVik;

import app.config.AppInfo;
import app.config.Country;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DebugRepositoryFactory implements Factory<AccountKeysProvider> {
  /**
   * The module is held directly rather than through a provider, and the same instance is used on
   * every get.
   */
  private final DebugModule debugModule;

  /**
   * Field names do not match the carried types. clientProvider carries AppInfo, sessionProvider
   * Country, repositoryProvider AuthTokenKeyNameTalleVik and fragmentProvider
   * RefreshTokenKeyNameTalleVik.
   */
  private final Provider<AppInfo> clientProvider;

  private final Provider<Country> sessionProvider;

  private final Provider<AuthTokenKeyNameTalleVik> repositoryProvider;

  private final Provider<RefreshTokenKeyNameTalleVik> fragmentProvider;

  /**
   * Stores the module and the four providers without resolving any of them.
   */
  public DebugRepositoryFactory(final DebugModule debugModule,
      final Provider<AppInfo> clientProvider, final Provider<Country> sessionProvider,
      final Provider<AuthTokenKeyNameTalleVik> repositoryProvider,
      final Provider<RefreshTokenKeyNameTalleVik> fragmentProvider) {
    this.debugModule = debugModule;
    this.clientProvider = clientProvider;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.fragmentProvider = fragmentProvider;
  }

  public static DebugRepositoryFactory create(final DebugModule debugModule,
      final Provider<AppInfo> clientProvider, final Provider<Country> sessionProvider,
      final Provider<AuthTokenKeyNameTalleVik> repositoryProvider,
      final Provider<RefreshTokenKeyNameTalleVik> fragmentProvider) {
    return new DebugRepositoryFactory(debugModule, clientProvider, sessionProvider, repositoryProvider, fragmentProvider);
  }

  /**
   * Parameter names follow the field names, so client is the AppInfo and session the Country; all
   * four values are passed to the module in this order.
   */
  public static AccountKeysProvider provideDebugRepository(final DebugModule instance,
      final AppInfo client, final Country session, final AuthTokenKeyNameTalleVik repository,
      final RefreshTokenKeyNameTalleVik fragment) {
    // The module's provideAuthConfig is what returns the AuthConfig (AccountKeysProvider); this
    // factory keeps no result between calls.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthConfig(client, session, repository, fragment));
  }

  @Override
  public AccountKeysProvider get() {
    // Providers are read in field order, app info first; an exception from any of them stops the
    // call before the module is reached.
    return provideDebugRepository(debugModule, clientProvider.get(), sessionProvider.get(), repositoryProvider.get(), fragmentProvider.get());
  }
}
