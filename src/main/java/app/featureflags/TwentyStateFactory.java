/*
 * Supplies LocationGlobalAddressSearchFeature objects, with the FeatureFactory as their only
 * dependency.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class TwentyStateFactory implements Factory<LocationGlobalAddressSearchFeature> {
  private final Provider<FeatureFactory> provider;

  public TwentyStateFactory(Provider<FeatureFactory> provider){
    this.provider = provider;
    }

  public static TwentyStateFactory create(Provider<FeatureFactory> provider) {
    return new TwentyStateFactory(provider);
  }

  public static LocationGlobalAddressSearchFeature newInstance(FeatureFactory arg0) {
    return new LocationGlobalAddressSearchFeature(arg0);
  }

  /**
   * Nothing is remembered between calls, so each call returns a separate feature object built from
   * the provider's current FeatureFactory.
   */
  @Override
  public LocationGlobalAddressSearchFeature get() {
    return newInstance(provider.get());
  }
}
