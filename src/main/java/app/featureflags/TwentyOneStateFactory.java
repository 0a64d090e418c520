/*
 * Supplies RewardsFeature objects built from one FeatureFactory.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class TwentyOneStateFactory implements Factory<RewardsFeature> {
  private final Provider<FeatureFactory> provider;

  public TwentyOneStateFactory(Provider<FeatureFactory> provider){
    this.provider = provider;
    }

  public static TwentyOneStateFactory create(Provider<FeatureFactory> provider) {
    return new TwentyOneStateFactory(provider);
  }

  public static RewardsFeature newInstance(FeatureFactory arg0) {
    return new RewardsFeature(arg0);
  }

  /**
   * Every call fetches the FeatureFactory again and returns a new RewardsFeature.
   */
  @Override
  public RewardsFeature get() {
    return newInstance(provider.get());
  }
}
