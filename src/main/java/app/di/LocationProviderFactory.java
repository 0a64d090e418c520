/*
 * Supplies a FeatureFlagManager by passing a Country and the Application to the shared
 * FeatureFlagModule.INSTANCE. get() resolves both providers, and the static provide makes the
 * module call and checks the result for null.
 */
package app.di;

import android.app.Application;

import app.config.Country;
import javax.inject.Provider;
import app.featureflags.FeatureFlagManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationProviderFactory implements Factory<FeatureFlagManager> {
  /**
   * Yields the Country passed as the first argument to provideFeatureFlagManager; the module
   * itself is reached through FeatureFlagModule.INSTANCE.
   */
  private final Provider<Country> module;

  private final Provider<Application> applicationProvider;

  public LocationProviderFactory(
      Provider<Country> module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static LocationProviderFactory create(
      Provider<Country> module,
      Provider<Application> applicationProvider) {
    return new LocationProviderFactory(module, applicationProvider);
  }

  public static FeatureFlagManager provide(Country module, Application applicationProvider) {
    return Preconditions.checkNotNullFromProvides(
        FeatureFlagModule.INSTANCE.provideFeatureFlagManager(module, applicationProvider));
  }

  @Override
  public FeatureFlagManager get() {
    return provide(module.get(), applicationProvider.get());
  }
}
