package app.di;

import app.featureflags.FeatureFlagManager;
import app.interceptors.ExperimentCache;
import app.interceptors.ExperimentLoggingInterceptor;

/**
 * Builds the ExperimentLoggingInterceptor through NetworkModule. databaseProvider holds the
 * ExperimentCache and cacheProvider the FeatureFlagManager.
 */
public final class StorageAccessFactory implements xp0.e_2<ExperimentLoggingInterceptor> {

  private final NetworkModule module;

  private final ms0.a_2<ExperimentCache> databaseProvider;

  private final ms0.a_2<FeatureFlagManager> cacheProvider;

  public StorageAccessFactory(NetworkModule module,
      ms0.a_2<ExperimentCache> databaseProvider,
      ms0.a_2<FeatureFlagManager> cacheProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.cacheProvider = cacheProvider;
  }

  public static ExperimentLoggingInterceptor provideStorageAccess(NetworkModule instance,
      ExperimentCache database, FeatureFlagManager cache) {
    return xp0.h_2.e(instance.provideExperimentsUsedResponseInterceptor(database, cache));
  }

  public static StorageAccessFactory create(NetworkModule module,
      ms0.a_2<ExperimentCache> databaseProvider,
      ms0.a_2<FeatureFlagManager> cacheProvider) {
    return new StorageAccessFactory(module, databaseProvider, cacheProvider);
  }

  @Override
  public ExperimentLoggingInterceptor get() {
    // Both are resolved on each get(), ExperimentCache first, and nothing is reused.
    return provideStorageAccess(module, databaseProvider.get(), cacheProvider.get());
  }
}
