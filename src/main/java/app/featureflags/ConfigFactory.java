/*
 * Builds the FeatureFlag.FeatureFactory that many factories in this package take as their input,
 * combining a BasketSource, a FeatureFlagManager and an AnalyticsTracker. Each get() draws one
 * value from each of the three providers and constructs a new FeatureFactory; nothing is kept
 * between calls at this level.
 */
package app.featureflags;

import cache.BasketSource;
import javax.inject.Provider;
import dorrerio.AnalyticsTracker;
import app.featureflags.FeatureFlagManager;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class ConfigFactory implements Factory<FeatureFactory> {
  private final Provider<BasketSource> firstProvider;

  private final Provider<FeatureFlagManager> secondProvider;

  private final Provider<AnalyticsTracker> thirdProvider;

  public ConfigFactory(Provider<BasketSource> firstProvider,
      Provider<FeatureFlagManager> secondProvider, Provider<AnalyticsTracker> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ConfigFactory create(Provider<BasketSource> firstProvider,
      Provider<FeatureFlagManager> secondProvider, Provider<AnalyticsTracker> thirdProvider) {
    return new ConfigFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static FeatureFactory newInstance(BasketSource arg0, FeatureFlagManager arg1,
      AnalyticsTracker arg2) {
    return new FeatureFactory(arg0, arg1, arg2);
  }

  @Override
  public FeatureFactory get() {
    // Java evaluates arguments left to right, so the basket source is fetched first, then the flag
    // manager, then the tracker; if one provider throws, the later ones are never asked and no
    // FeatureFactory is built.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
