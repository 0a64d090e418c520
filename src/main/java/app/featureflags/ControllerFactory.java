/*
 * Supplies ApprovedAgeVerificationFeature objects built from a single FeatureFactory input.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class ControllerFactory implements Factory<ApprovedAgeVerificationFeature> {
  private final Provider<FeatureFactory> provider;

  public ControllerFactory(Provider<FeatureFactory> provider){
    this.provider = provider;
    }

  public static ControllerFactory create(Provider<FeatureFactory> provider) {
    return new ControllerFactory(provider);
  }

  /**
   * Lets a caller that already holds a FeatureFactory build the feature directly; get() delegates
   * here after asking its provider for that input.
   */
  public static ApprovedAgeVerificationFeature newInstance(FeatureFactory arg0) {
    return new ApprovedAgeVerificationFeature(arg0);
  }

  @Override
  public ApprovedAgeVerificationFeature get() {
    return newInstance(provider.get());
  }
}
