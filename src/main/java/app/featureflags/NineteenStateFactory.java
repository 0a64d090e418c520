/*
 * Supplies PointsFeature objects, taking only the FeatureFactory as input.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class NineteenStateFactory implements Factory<PointsFeature> {
  private final Provider<FeatureFactory> provider;

  public NineteenStateFactory(Provider<FeatureFactory> provider){
    this.provider = provider;
    }

  public static NineteenStateFactory create(Provider<FeatureFactory> provider) {
    return new NineteenStateFactory(provider);
  }

  public static PointsFeature newInstance(FeatureFactory arg0) {
    return new PointsFeature(arg0);
  }

  /**
   * A new PointsFeature comes back on every call, wrapping whatever FeatureFactory the provider
   * returns right then.
   */
  @Override
  public PointsFeature get() {
    return newInstance(provider.get());
  }
}
