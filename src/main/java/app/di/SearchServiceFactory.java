/*
 * Supplies an AuthStateProvider by passing twelve collaborators to the shared
 * AuthModule.INSTANCE.provideAuthStateProvider. No module object is stored; the factory holds one
 * provider per input. get() resolves all twelve in declaration order and delegates to the static
 * provide, which makes the module call and throws NullPointerException if it returns null. The
 * field, constructor, create and provide lists share one order, and that order must match the
 * module method's parameters.
 */
package app.di;

import account.features.PreemptiveRefreshTokenFeature;
import account.store.AccountStore;
import app.crashreport.CrashLogger;
import app.factories.AuthApiTracker;
import app.util.ConnectivityChecker;
import preferences.AppPreferences;
import auth.AuthStateProvider;
import javax.inject.Provider;
import app.coroutines.CoroutineContexts;
import buildconfig.AppBuildConfig;
import auth.logout.LogoutRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import auth.logging.AuthStateProviderLogger;
import kotlinx.coroutines.CoroutineScope;
import auth.client.AuthorizationServiceClient;

public final class SearchServiceFactory implements Factory<AuthStateProvider> {

  /**
   * Yields the AccountStore, the first argument to provideAuthStateProvider.
   */
  private final Provider<AccountStore> retrofitProvider;

  private final Provider<LogoutRepository> apiProvider;

  private final Provider<ConnectivityChecker> gsonProvider;

  /**
   * Yields the AuthorizationServiceClient, passed fourth.
   */
  private final Provider<AuthorizationServiceClient> cacheProvider;

  private final Provider<AppPreferences> userProvider;

  private final Provider<AuthApiTracker> filterProvider;

  private final Provider<CoroutineContexts> storeProvider;

  private final Provider<AuthStateProviderLogger> eventProvider;

  private final Provider<PreemptiveRefreshTokenFeature> logProvider;

  /**
   * Yields the AppBuildConfig, passed tenth.
   */
  private final Provider<AppBuildConfig> cacheProvider2;

  /**
   * Yields the CoroutineScope, passed eleventh; like the others, it is resolved on each get().
   */
  private final Provider<CoroutineScope> schedulerProvider;

  /**
   * Yields the CrashLogger, the twelfth and last argument.
   */
  private final Provider<CrashLogger> userProvider2;

  public SearchServiceFactory(Provider<AccountStore> retrofitProvider,
      Provider<LogoutRepository> apiProvider,
      Provider<ConnectivityChecker> gsonProvider,
      Provider<AuthorizationServiceClient> cacheProvider,
      Provider<AppPreferences> userProvider,
      Provider<AuthApiTracker> filterProvider,
      Provider<CoroutineContexts> storeProvider,
      Provider<AuthStateProviderLogger> eventProvider,
      Provider<PreemptiveRefreshTokenFeature> logProvider,
      Provider<AppBuildConfig> cacheProvider2,
      Provider<CoroutineScope> schedulerProvider,
      Provider<CrashLogger> userProvider2) {
    this.retrofitProvider = retrofitProvider;
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
    this.cacheProvider = cacheProvider;
    this.userProvider = userProvider;
    this.filterProvider = filterProvider;
    this.storeProvider = storeProvider;
    this.eventProvider = eventProvider;
    this.logProvider = logProvider;
    this.cacheProvider2 = cacheProvider2;
    this.schedulerProvider = schedulerProvider;
    this.userProvider2 = userProvider2;
  }

  public static SearchServiceFactory create(Provider<AccountStore> retrofitProvider,
      Provider<LogoutRepository> apiProvider,
      Provider<ConnectivityChecker> gsonProvider,
      Provider<AuthorizationServiceClient> cacheProvider,
      Provider<AppPreferences> userProvider,
      Provider<AuthApiTracker> filterProvider,
      Provider<CoroutineContexts> storeProvider,
      Provider<AuthStateProviderLogger> eventProvider,
      Provider<PreemptiveRefreshTokenFeature> logProvider,
      Provider<AppBuildConfig> cacheProvider2,
      Provider<CoroutineScope> schedulerProvider,
      Provider<CrashLogger> userProvider2) {
    return new SearchServiceFactory(retrofitProvider, apiProvider, gsonProvider, cacheProvider,
        userProvider, filterProvider, storeProvider, eventProvider, logProvider, cacheProvider2,
        schedulerProvider, userProvider2);
  }

  /**
   * Takes instances that are already resolved, so callers can build an AuthStateProvider without
   * the factory. All twelve must be given in the module method's order.
   */
  public static AuthStateProvider provide(AccountStore retrofitProvider,
      LogoutRepository apiProvider,
      ConnectivityChecker gsonProvider,
      AuthorizationServiceClient cacheProvider,
      AppPreferences userProvider,
      AuthApiTracker filterProvider,
      CoroutineContexts storeProvider,
      AuthStateProviderLogger eventProvider,
      PreemptiveRefreshTokenFeature logProvider,
      AppBuildConfig cacheProvider2,
      CoroutineScope schedulerProvider,
      CrashLogger userProvider2) {
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideAuthStateProvider(retrofitProvider,
            apiProvider, gsonProvider, cacheProvider, userProvider, filterProvider, storeProvider,
            eventProvider, logProvider, cacheProvider2, schedulerProvider, userProvider2));
  }

  @Override
  public AuthStateProvider get() {
    // Each call queries all twelve providers, so one get() can trigger twelve lookups; the factory
    // caches neither the inputs nor the result.
    return provide(retrofitProvider.get(), apiProvider.get(), gsonProvider.get(), cacheProvider.get(),
        userProvider.get(), filterProvider.get(), storeProvider.get(), eventProvider.get(),
        logProvider.get(), cacheProvider2.get(), schedulerProvider.get(), userProvider2.get());
  }
}
