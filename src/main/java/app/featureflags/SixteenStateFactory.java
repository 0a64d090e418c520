/*
 * Supplies ServiceChargeFeature objects, with the FeatureFactory as their only dependency.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class SixteenStateFactory implements Factory<ServiceChargeFeature> {
  private final Provider<FeatureFactory> provider;

  public SixteenStateFactory(Provider<FeatureFactory> provider){
    this.provider = provider;
    }

  public static SixteenStateFactory create(Provider<FeatureFactory> provider) {
    return new SixteenStateFactory(provider);
  }

  public static ServiceChargeFeature newInstance(FeatureFactory arg0) {
    return new ServiceChargeFeature(arg0);
  }

  /**
   * A new ServiceChargeFeature is returned on every call, wrapping whatever FeatureFactory the
   * provider yields right then.
   */
  @Override
  public ServiceChargeFeature get() {
    return newInstance(provider.get());
  }
}
