/*
 * Supplies the CheckoutOneAppJetfmFeature that CompositeFactory takes as its first input, built
 * from one FeatureFactory.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.CheckoutOneAppGate.CheckoutOneAppJetfmFeature;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class TargetAFactory implements Factory<CheckoutOneAppJetfmFeature> {
  private final Provider<FeatureFactory> provider;

  public TargetAFactory(Provider<FeatureFactory> provider){
    this.provider = provider;
    }

  public static TargetAFactory create(Provider<FeatureFactory> provider) {
    return new TargetAFactory(provider);
  }

  /**
   * Builds from a FeatureFactory already in hand, skipping the provider.
   */
  public static CheckoutOneAppJetfmFeature newInstance(FeatureFactory arg0) {
    return new CheckoutOneAppJetfmFeature(arg0);
  }

  @Override
  public CheckoutOneAppJetfmFeature get() {
    // Fetches the FeatureFactory on every call, so each CheckoutOneAppGate assembly can receive a
    // new feature object.
    return newInstance(provider.get());
  }
}
