/*
 * Supplies AnalyticsTools by calling AnalyticsModule.provideAnalyticsTools with the
 * AnalyticsConfig, the FacebookAnalyticsTool and the AnalyticsPreferences. Each get() resolves the
 * three providers in that order and hands them, with the stored module, to the static provide(),
 * which null-checks the result.
 */
package app.di;

import analytics.AnalyticsTools;
import dagger.internal.Factory;
import javax.inject.Provider;
import settings.AnalyticsConfig;
import settings.AnalyticsPreferences;
import tools.FacebookAnalyticsTool;

public final class SettingsRepositoryFactory implements Factory<AnalyticsTools> {
  private final AnalyticsModule module;

  /**
   * Supplies the FacebookAnalyticsTool, the second argument to the module.
   */
  private final Provider<FacebookAnalyticsTool> clock;

  /**
   * Supplies the AnalyticsConfig, the first argument to the module.
   */
  private final Provider<AnalyticsConfig> store;

  /**
   * Supplies the AnalyticsPreferences, the last argument to the module.
   */
  private final Provider<AnalyticsPreferences> preferences;

  public SettingsRepositoryFactory(AnalyticsModule module, Provider<AnalyticsConfig> store, Provider<FacebookAnalyticsTool> clock, Provider<AnalyticsPreferences> preferences) {
    this.module = module;
    this.store = store;
    this.clock = clock;
    this.preferences = preferences;
  }

  public static SettingsRepositoryFactory create(AnalyticsModule module, Provider<AnalyticsConfig> store, Provider<FacebookAnalyticsTool> clock, Provider<AnalyticsPreferences> preferences) {
    return new SettingsRepositoryFactory(module, store, clock, preferences);
  }

  public static AnalyticsTools provide(AnalyticsModule module, AnalyticsConfig analyticsConfig, FacebookAnalyticsTool facebookAnalyticsTool, AnalyticsPreferences analyticsPreferences) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAnalyticsTools(analyticsConfig, facebookAnalyticsTool, analyticsPreferences));
  }

  @Override
  public AnalyticsTools get() {
    return provide(this.module, this.store.get(), this.clock.get(), this.preferences.get());
  }
}
