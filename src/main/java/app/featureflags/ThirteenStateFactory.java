/*
 * Supplies CourierMapPinIconFeature objects, taking only the FeatureFactory as input.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class ThirteenStateFactory implements Factory<CourierMapPinIconFeature> {
  private final Provider<FeatureFactory> provider;

  public ThirteenStateFactory(Provider<FeatureFactory> provider){
    this.provider = provider;
    }

  public static ThirteenStateFactory create(Provider<FeatureFactory> provider) {
    return new ThirteenStateFactory(provider);
  }

  public static CourierMapPinIconFeature newInstance(FeatureFactory arg0) {
    return new CourierMapPinIconFeature(arg0);
  }

  /**
   * A null provider is not caught by the constructor; it surfaces here as a NullPointerException
   * on the first call.
   */
  @Override
  public CourierMapPinIconFeature get() {
    return newInstance(provider.get());
  }
}
