/*
 * Builds MainRouteCheck objects, which take three route checks and a CoroutineContexts, each
 * obtained through a provider. The constructor and create only store the providers. get() resolves
 * all four and passes them to newInstance, which calls MainRouteCheck's constructor, so each get()
 * yields a new MainRouteCheck.
 */
package splashroute;

import app.coroutines.CoroutineContexts;
import app.splash.route.ConsentCheck;
import app.splash.route.LtkwyMigrationCheck;
import app.splash.route.MainRouteCheck;
import app.splash.route.RecentSearchCheck;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MainRouteCheckFactory implements Factory<MainRouteCheck> {
  private final Provider<RecentSearchCheck> recentSearchCheckProvider;

  private final Provider<ConsentCheck> consentCheckProvider;

  private final Provider<LtkwyMigrationCheck> ltkwyMigrationCheckProvider;

  /**
   * Passed through unchanged as the last constructor argument of MainRouteCheck.
   */
  private final Provider<CoroutineContexts> dispatchersProvider;

  public MainRouteCheckFactory(final Provider<RecentSearchCheck> recentSearchCheckProvider,
      final Provider<ConsentCheck> consentCheckProvider,
      final Provider<LtkwyMigrationCheck> ltkwyMigrationCheckProvider,
      final Provider<CoroutineContexts> dispatchersProvider) {
    this.recentSearchCheckProvider = recentSearchCheckProvider;
    this.consentCheckProvider = consentCheckProvider;
    this.ltkwyMigrationCheckProvider = ltkwyMigrationCheckProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  public static MainRouteCheckFactory create(final Provider<RecentSearchCheck> recentSearchCheckProvider,
      final Provider<ConsentCheck> consentCheckProvider,
      final Provider<LtkwyMigrationCheck> ltkwyMigrationCheckProvider,
      final Provider<CoroutineContexts> dispatchersProvider) {
    return new MainRouteCheckFactory(recentSearchCheckProvider, consentCheckProvider, ltkwyMigrationCheckProvider, dispatchersProvider);
  }

  /**
   * Usable without providers when the four values are already resolved; it checks nothing itself
   * and passes each value straight on.
   */
  public static MainRouteCheck newInstance(final RecentSearchCheck recentSearchCheck,
      final ConsentCheck consentCheck,
      final LtkwyMigrationCheck ltkwyMigrationCheck,
      final CoroutineContexts dispatchers) {
    return new MainRouteCheck(recentSearchCheck, consentCheck, ltkwyMigrationCheck, dispatchers);
  }

  @Override
  public MainRouteCheck get() {
    // The providers are resolved in argument order: recent search, consent, migration check, then
    // the coroutine contexts.
    return newInstance(recentSearchCheckProvider.get(), consentCheckProvider.get(), ltkwyMigrationCheckProvider.get(), dispatchersProvider.get());
  }
}
