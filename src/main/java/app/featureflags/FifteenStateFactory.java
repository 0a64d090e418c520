package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

/**
 * Every get() creates a new PayFeature from the feature factory returned by the provider.
 */
public final class FifteenStateFactory implements Factory<PayFeature> {
  private final Provider<FeatureFactory> provider;

  public FifteenStateFactory(Provider<FeatureFactory> provider){
    this.provider = provider;
    }

  public static FifteenStateFactory create(Provider<FeatureFactory> provider) {
    return new FifteenStateFactory(provider);
  }

  public static PayFeature newInstance(FeatureFactory arg0) {
    return new PayFeature(arg0);
  }

  @Override
  public PayFeature get() {
    return newInstance(provider.get());
  }
}
