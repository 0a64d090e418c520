/*
 * Supplies RewardsPromotionsFeature objects built from a single FeatureFactory.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class TwoStateFactory implements Factory<RewardsPromotionsFeature> {
  private final Provider<FeatureFactory> provider;

  public TwoStateFactory(Provider<FeatureFactory> provider){
    this.provider = provider;
    }

  public static TwoStateFactory create(Provider<FeatureFactory> provider) {
    return new TwoStateFactory(provider);
  }

  public static RewardsPromotionsFeature newInstance(FeatureFactory arg0) {
    return new RewardsPromotionsFeature(arg0);
  }

  /**
   * Asks the provider on every call and returns a new feature, so callers never share an instance
   * through this factory.
   */
  @Override
  public RewardsPromotionsFeature get() {
    return newInstance(provider.get());
  }
}
