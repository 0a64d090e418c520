/*
 * Produces an ExperimentLoggingInterceptor by handing an ExperimentCache and a FeatureFlagManager
 * to the held NetworkModule's provideExperimentsUsedResponseInterceptor. get resolves both
 * providers on each call, and the static provideStorageAccess rejects a null result.
 */
package app.di;

import app.featureflags.FeatureFlagManager;
import app.interceptors.ExperimentCache;
import app.interceptors.ExperimentLoggingInterceptor;

public final class StorageAccessFactory implements dagger.internal.Factory<ExperimentLoggingInterceptor> {

  private final NetworkModule module;

  /**
   * databaseProvider supplies the ExperimentCache and cacheProvider the FeatureFlagManager, and
   * the module takes them in that order.
   */
  private final javax.inject.Provider<ExperimentCache> databaseProvider;

  private final javax.inject.Provider<FeatureFlagManager> cacheProvider;

  public StorageAccessFactory(NetworkModule module,
      javax.inject.Provider<ExperimentCache> databaseProvider,
      javax.inject.Provider<FeatureFlagManager> cacheProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.cacheProvider = cacheProvider;
  }

  public static ExperimentLoggingInterceptor provideStorageAccess(NetworkModule instance,
      ExperimentCache database, FeatureFlagManager cache) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideExperimentsUsedResponseInterceptor(database, cache));
  }

  public static StorageAccessFactory create(NetworkModule module,
      javax.inject.Provider<ExperimentCache> databaseProvider,
      javax.inject.Provider<FeatureFlagManager> cacheProvider) {
    return new StorageAccessFactory(module, databaseProvider, cacheProvider);
  }

  @Override
  public ExperimentLoggingInterceptor get() {
    // Each call makes two fresh lookups, and nothing is cached.
    return provideStorageAccess(module, databaseProvider.get(), cacheProvider.get());
  }
}
