/*
 * Supplies GooglePlacesSearchFeature objects built from a single FeatureFactory.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class TenStateFactory implements Factory<GooglePlacesSearchFeature> {
  private final Provider<FeatureFactory> provider;

  public TenStateFactory(Provider<FeatureFactory> provider){
    this.provider = provider;
    }

  public static TenStateFactory create(Provider<FeatureFactory> provider) {
    return new TenStateFactory(provider);
  }

  public static GooglePlacesSearchFeature newInstance(FeatureFactory arg0) {
    return new GooglePlacesSearchFeature(arg0);
  }

  /**
   * Nothing is cached; each call asks the provider and wraps the result in a new feature.
   */
  @Override
  public GooglePlacesSearchFeature get() {
    return newInstance(provider.get());
  }
}
