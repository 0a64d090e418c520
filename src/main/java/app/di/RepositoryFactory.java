/*
 * Produces the startup Repository by passing an AnalyticsTracker, an ApiClient, CoroutineContexts,
 * a Cache, a Dispatcher and a CrashLogger to the held CoreModule's provideStartupCoordinator. The
 * AnalyticsTracker it consumes is the type HttpStackFactory produces. The Repository it yields is
 * the type ServiceGraphFactory receives as a provider. get resolves all six providers on each call
 * and routes them through the null-checking static provideRepository.
 */
package app.di;

import api.ApiClient;
import coroutines.Cache;
import app.coroutines.CoroutineContexts;
import app.crashreport.CrashLogger;
import dispatch.Dispatcher;
import remoteconfig.AnalyticsTracker;
import startup.Repository;

public final class RepositoryFactory implements dagger.internal.Factory<Repository> {

  private final CoreModule module;

  /**
   * contextProvider carries the AnalyticsTracker and storeProvider the CoroutineContexts; both are
   * used by position in the module call.
   */
  private final javax.inject.Provider<AnalyticsTracker> contextProvider;

  private final javax.inject.Provider<ApiClient> clientProvider;

  private final javax.inject.Provider<CoroutineContexts> storeProvider;

  private final javax.inject.Provider<Cache> cacheProvider;

  private final javax.inject.Provider<Dispatcher> dispatcherProvider;

  private final javax.inject.Provider<CrashLogger> loggerProvider;

  public RepositoryFactory(CoreModule module,
      javax.inject.Provider<AnalyticsTracker> contextProvider,
      javax.inject.Provider<ApiClient> clientProvider,
      javax.inject.Provider<CoroutineContexts> storeProvider,
      javax.inject.Provider<Cache> cacheProvider,
      javax.inject.Provider<Dispatcher> dispatcherProvider,
      javax.inject.Provider<CrashLogger> loggerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.storeProvider = storeProvider;
    this.cacheProvider = cacheProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.loggerProvider = loggerProvider;
  }

  public static Repository provideRepository(CoreModule instance, AnalyticsTracker context,
      ApiClient client, CoroutineContexts store, Cache cache, Dispatcher dispatcher,
      CrashLogger logger) {
    // A null from provideStartupCoordinator throws NullPointerException rather than being
    // returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideStartupCoordinator(context, client, store, cache, dispatcher, logger));
  }

  public static RepositoryFactory create(CoreModule module,
      javax.inject.Provider<AnalyticsTracker> contextProvider,
      javax.inject.Provider<ApiClient> clientProvider,
      javax.inject.Provider<CoroutineContexts> storeProvider,
      javax.inject.Provider<Cache> cacheProvider,
      javax.inject.Provider<Dispatcher> dispatcherProvider,
      javax.inject.Provider<CrashLogger> loggerProvider) {
    return new RepositoryFactory(module, contextProvider, clientProvider, storeProvider, cacheProvider, dispatcherProvider, loggerProvider);
  }

  @Override
  public Repository get() {
    // All six providers are resolved eagerly, left to right, before the module method runs. If one
    // of them fails, construction stops before provideStartupCoordinator is reached.
    return provideRepository(module, contextProvider.get(), clientProvider.get(), storeProvider.get(), cacheProvider.get(), dispatcherProvider.get(), loggerProvider.get());
  }
}
