package app.di;

import api.ApiClient;
import coroutines.Cache;
import app.coroutines.CoroutineContexts;
import app.crashreport.CrashLogger;
import dispatch.Dispatcher;
import remoteconfig.AnalyticsTracker;
import startup.Repository;

/**
 * Produces the startup Repository through CoreModule.provideStartupCoordinator. Field names do not
 * describe their types: contextProvider holds the AnalyticsTracker and storeProvider the
 * CoroutineContexts.
 */
public final class RepositoryFactory implements xp0.e_2<Repository> {

  private final CoreModule module;

  private final ms0.a_2<AnalyticsTracker> contextProvider;

  private final ms0.a_2<ApiClient> clientProvider;

  private final ms0.a_2<CoroutineContexts> storeProvider;

  private final ms0.a_2<Cache> cacheProvider;

  private final ms0.a_2<Dispatcher> dispatcherProvider;

  private final ms0.a_2<CrashLogger> loggerProvider;

  public RepositoryFactory(CoreModule module,
      ms0.a_2<AnalyticsTracker> contextProvider,
      ms0.a_2<ApiClient> clientProvider,
      ms0.a_2<CoroutineContexts> storeProvider,
      ms0.a_2<Cache> cacheProvider,
      ms0.a_2<Dispatcher> dispatcherProvider,
      ms0.a_2<CrashLogger> loggerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.storeProvider = storeProvider;
    this.cacheProvider = cacheProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * The six arguments go through positionally and must keep the order provideStartupCoordinator
   * expects.
   */
  public static Repository provideRepository(CoreModule instance, AnalyticsTracker context,
      ApiClient client, CoroutineContexts store, Cache cache, Dispatcher dispatcher,
      CrashLogger logger) {
    return xp0.h_2.e(instance.provideStartupCoordinator(context, client, store, cache, dispatcher, logger));
  }

  public static RepositoryFactory create(CoreModule module,
      ms0.a_2<AnalyticsTracker> contextProvider,
      ms0.a_2<ApiClient> clientProvider,
      ms0.a_2<CoroutineContexts> storeProvider,
      ms0.a_2<Cache> cacheProvider,
      ms0.a_2<Dispatcher> dispatcherProvider,
      ms0.a_2<CrashLogger> loggerProvider) {
    return new RepositoryFactory(module, contextProvider, clientProvider, storeProvider, cacheProvider, dispatcherProvider, loggerProvider);
  }

  @Override
  public Repository get() {
    // Six get() calls run left to right each time, so the AnalyticsTracker is requested before the
    // ApiClient. A throw stops the rest, and nothing is cached here.
    return provideRepository(module, contextProvider.get(), clientProvider.get(), storeProvider.get(), cacheProvider.get(), dispatcherProvider.get(), loggerProvider.get());
  }
}
