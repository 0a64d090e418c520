/*
 * Supplies AdjustCredentials from AnalyticsModule.provideAnalyticsConfig, which combines the
 * Country with the AppBuildConfig. The module is stored as an instance, and the two inputs are
 * taken from providers each time get() runs.
 */
package app.di;

import analytics.AdjustCredentials;
import app.config.Country;
import dagger.internal.Factory;
import buildconfig.AppBuildConfig;
import javax.inject.Provider;

public final class CacheRepositoryFactory implements Factory<AdjustCredentials> {
  /**
   * Supplies the Country, the module's first argument.
   */
  private final Provider<Country> cacheProvider;

  private final AnalyticsModule module;

  /**
   * Supplies the AppBuildConfig, the module's second argument.
   */
  private final Provider<AppBuildConfig> sessionProvider;

  public CacheRepositoryFactory(AnalyticsModule module, Provider<Country> cacheProvider, Provider<AppBuildConfig> sessionProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.sessionProvider = sessionProvider;
  }

  public static CacheRepositoryFactory create(AnalyticsModule module, Provider<Country> cacheProvider, Provider<AppBuildConfig> sessionProvider) {
    return new CacheRepositoryFactory(module, cacheProvider, sessionProvider);
  }

  /**
   * Usable without a factory instance when both values are already at hand. It still rejects a
   * null result.
   */
  public static AdjustCredentials provide(AnalyticsModule module, Country country, AppBuildConfig buildConfig) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAnalyticsConfig(country, buildConfig));
  }

  @Override
  public AdjustCredentials get() {
    return provide(this.module, this.cacheProvider.get(), this.sessionProvider.get());
  }
}
