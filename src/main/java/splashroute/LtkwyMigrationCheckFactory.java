/*
 * Builds LtkwyMigrationCheck objects from providers of AppPreferences and LtkwyMigrationFeature.
 * get() resolves both and passes them to newInstance, which calls LtkwyMigrationCheck's
 * constructor, and create wraps the constructor for callers that hold the providers.
 */
package splashroute;

import app.featureflags.LtkwyMigrationFeature;
import app.splash.route.LtkwyMigrationCheck;
import preferences.AppPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LtkwyMigrationCheckFactory implements Factory<LtkwyMigrationCheck> {
  /**
   * The providers are kept unresolved, so neither the preferences nor the feature flag is obtained
   * until get() runs.
   */
  private final Provider<AppPreferences> renvaLioPreferencesProvider;

  private final Provider<LtkwyMigrationFeature> ltkwyMigrationFlowFeatureProvider;

  public LtkwyMigrationCheckFactory(final Provider<AppPreferences> renvaLioPreferencesProvider,
      final Provider<LtkwyMigrationFeature> ltkwyMigrationFlowFeatureProvider) {
    this.renvaLioPreferencesProvider = renvaLioPreferencesProvider;
    this.ltkwyMigrationFlowFeatureProvider = ltkwyMigrationFlowFeatureProvider;
  }

  public static LtkwyMigrationCheckFactory create(final Provider<AppPreferences> renvaLioPreferencesProvider,
      final Provider<LtkwyMigrationFeature> ltkwyMigrationFlowFeatureProvider) {
    return new LtkwyMigrationCheckFactory(renvaLioPreferencesProvider, ltkwyMigrationFlowFeatureProvider);
  }

  public static LtkwyMigrationCheck newInstance(final AppPreferences renvaLioPreferences,
      final LtkwyMigrationFeature ltkwyMigrationFlowFeature) {
    return new LtkwyMigrationCheck(renvaLioPreferences, ltkwyMigrationFlowFeature);
  }

  @Override
  public LtkwyMigrationCheck get() {
    // The arguments are positional, preferences first and then the feature, matching newInstance
    // and the LtkwyMigrationCheck constructor.
    return newInstance(renvaLioPreferencesProvider.get(), ltkwyMigrationFlowFeatureProvider.get());
  }
}
