/*
 * Supplies DataConsentFeature objects built from one FeatureFactory.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class FourStateFactory implements Factory<DataConsentFeature> {
  private final Provider<FeatureFactory> provider;

  public FourStateFactory(Provider<FeatureFactory> provider){
    this.provider = provider;
    }

  public static FourStateFactory create(Provider<FeatureFactory> provider) {
    return new FourStateFactory(provider);
  }

  public static DataConsentFeature newInstance(FeatureFactory arg0) {
    return new DataConsentFeature(arg0);
  }

  /**
   * Fetches the FeatureFactory on every call and returns a new feature; nothing is remembered
   * between calls.
   */
  @Override
  public DataConsentFeature get() {
    return newInstance(provider.get());
  }
}
