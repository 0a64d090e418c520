/*
 * Supplies the CheckoutMarketingConsentFeature that PipelineFactory takes as its first input,
 * built from one FeatureFactory.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;
import app.featureflags.MarketingConsentGate.CheckoutMarketingConsentFeature;

public final class PipelineSinkFactory implements Factory<CheckoutMarketingConsentFeature> {
  private final Provider<FeatureFactory> provider;

  public PipelineSinkFactory(Provider<FeatureFactory> provider){
    this.provider = provider;
    }

  public static PipelineSinkFactory create(Provider<FeatureFactory> provider) {
    return new PipelineSinkFactory(provider);
  }

  /**
   * Builds the feature from a FeatureFactory already in hand, without a provider.
   */
  public static CheckoutMarketingConsentFeature newInstance(FeatureFactory arg0) {
    return new CheckoutMarketingConsentFeature(arg0);
  }

  @Override
  public CheckoutMarketingConsentFeature get() {
    // Fetches a FeatureFactory and returns a new feature on every call.
    return newInstance(provider.get());
  }
}
