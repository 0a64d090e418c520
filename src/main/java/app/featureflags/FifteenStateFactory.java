/*
 * Gives the injector GooglePayFeature objects whose only input is the FeatureFactory.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import features.GooglePayFeature;
import app.featureflags.FeatureFlag.FeatureFactory;

/**
 * Every get() creates a new GooglePayFeature from the feature factory returned by the provider.
 */
public final class FifteenStateFactory implements Factory<GooglePayFeature> {
  /**
   * Read on each get(), never cached, so the FeatureFactory each feature receives is whatever the
   * binding hands out at that moment.
   */
  private final Provider<FeatureFactory> provider;

  public FifteenStateFactory(Provider<FeatureFactory> provider){
    this.provider = provider;
    }

  public static FifteenStateFactory create(Provider<FeatureFactory> provider) {
    return new FifteenStateFactory(provider);
  }

  /**
   * Lets code that already holds a FeatureFactory build the feature without a provider.
   */
  public static GooglePayFeature newInstance(FeatureFactory arg0) {
    return new GooglePayFeature(arg0);
  }

  @Override
  public GooglePayFeature get() {
    return newInstance(provider.get());
  }
}
