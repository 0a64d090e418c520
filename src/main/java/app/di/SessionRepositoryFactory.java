/*
 * Supplies the AnalyticsTracker by calling AnalyticsModule.provideAnalyticsTracker with a kotlinx
 * CoroutineScope, the AnalyticsEventTracker, CoroutineContexts and an OptionalTrackingManager. The
 * module is stored directly and passed first to the static provide(). The four inputs come from
 * providers resolved on every get(), scope first.
 */
package app.di;

import analytics.AnalyticsEventTracker;
import analytics.OptionalTrackingManager;
import app.coroutines.CoroutineContexts;
import dagger.internal.Factory;
import javax.inject.Provider;
import tracking.AnalyticsTracker;

public final class SessionRepositoryFactory implements Factory<AnalyticsTracker> {
  private final AnalyticsModule module;

  /**
   * Supplies the AnalyticsEventTracker, the second argument to the module.
   */
  private final Provider<AnalyticsEventTracker> sessionProvider;

  /**
   * Supplies the CoroutineContexts, the third argument to the module.
   */
  private final Provider<CoroutineContexts> settings;

  /**
   * Supplies the CoroutineScope handed to the module as its first argument.
   */
  private final Provider<kotlinx.coroutines.CoroutineScope> store;

  /**
   * Supplies the OptionalTrackingManager, the last argument to the module.
   */
  private final Provider<OptionalTrackingManager> clock;

  public SessionRepositoryFactory(AnalyticsModule module, Provider<kotlinx.coroutines.CoroutineScope> store, Provider<AnalyticsEventTracker> sessionProvider, Provider<CoroutineContexts> settings, Provider<OptionalTrackingManager> clock) {
    this.module = module;
    this.store = store;
    this.sessionProvider = sessionProvider;
    this.settings = settings;
    this.clock = clock;
  }

  public static SessionRepositoryFactory create(AnalyticsModule module, Provider<kotlinx.coroutines.CoroutineScope> store, Provider<AnalyticsEventTracker> sessionProvider, Provider<CoroutineContexts> settings, Provider<OptionalTrackingManager> clock) {
    return new SessionRepositoryFactory(module, store, sessionProvider, settings, clock);
  }

  public static AnalyticsTracker provide(AnalyticsModule module, kotlinx.coroutines.CoroutineScope scope, AnalyticsEventTracker analyticsEventTracker, CoroutineContexts coroutineContexts, OptionalTrackingManager optionalTrackingManager) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAnalyticsTracker(scope, analyticsEventTracker, coroutineContexts, optionalTrackingManager));
  }

  @Override
  public AnalyticsTracker get() {
    return provide(this.module, this.store.get(), this.sessionProvider.get(), this.settings.get(), this.clock.get());
  }
}
