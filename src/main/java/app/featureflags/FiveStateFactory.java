/*
 * Supplies TelleNiaFeature objects from two providers, one for the FeatureFactory and one for the
 * FeatureFlagManager. The factory holds only these two providers, so every get() fetches both
 * values again.
 */
package app.featureflags;

import javax.inject.Provider;
import app.featureflags.FeatureFlagManager;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

/**
 * TelleNiaFeature takes the flag manager directly, in addition to the feature factory.
 */
public final class FiveStateFactory implements Factory<TelleNiaFeature> {
  private final Provider<FeatureFactory> firstProvider;

  private final Provider<FeatureFlagManager> secondProvider;

  public FiveStateFactory(Provider<FeatureFactory> firstProvider,
      Provider<FeatureFlagManager> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static FiveStateFactory create(Provider<FeatureFactory> firstProvider,
      Provider<FeatureFlagManager> secondProvider) {
    return new FiveStateFactory(firstProvider, secondProvider);
  }

  /**
   * Argument order follows the TelleNiaFeature constructor: feature factory first, flag manager
   * second.
   */
  public static TelleNiaFeature newInstance(FeatureFactory arg0, FeatureFlagManager arg1) {
    return new TelleNiaFeature(arg0, arg1);
  }

  @Override
  public TelleNiaFeature get() {
    // Arguments are evaluated left to right, so the FeatureFactory is fetched before the manager,
    // and a provider that throws stops construction.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
