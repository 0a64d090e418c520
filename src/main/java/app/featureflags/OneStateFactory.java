/*
 * Supplies RewardsGuestUserLoginFeature objects built from one FeatureFactory.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class OneStateFactory implements Factory<RewardsGuestUserLoginFeature> {
  private final Provider<FeatureFactory> provider;

  public OneStateFactory(Provider<FeatureFactory> provider){
    this.provider = provider;
    }

  public static OneStateFactory create(Provider<FeatureFactory> provider) {
    return new OneStateFactory(provider);
  }

  public static RewardsGuestUserLoginFeature newInstance(FeatureFactory arg0) {
    return new RewardsGuestUserLoginFeature(arg0);
  }

  /**
   * Nothing is cached here, so every call asks the provider again and returns a fresh feature
   * object.
   */
  @Override
  public RewardsGuestUserLoginFeature get() {
    return newInstance(provider.get());
  }
}
