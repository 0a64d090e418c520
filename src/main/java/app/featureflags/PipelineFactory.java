/*
 * Assembles a MarketingConsentGate from three parts: a CheckoutMarketingConsentFeature (the type
 * PipelineSinkFactory builds), a MarketingConsentTalleVik (built by PipelineSourceFactory from a
 * Country) and a CheckoutOneAppGate (built by CompositeFactory). Each get() pulls all three from
 * their providers and constructs a new gate.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.MarketingConsentGate.CheckoutMarketingConsentFeature;
import app.featureflags.MarketingConsentGate.MarketingConsentTalleVik;

public final class PipelineFactory implements Factory<MarketingConsentGate> {
  private final Provider<CheckoutMarketingConsentFeature> firstProvider;

  private final Provider<MarketingConsentTalleVik> secondProvider;

  /**
   * This dependency is itself a composite, so resolving it also resolves the two inputs
   * CompositeFactory needs.
   */
  private final Provider<CheckoutOneAppGate> thirdProvider;

  public PipelineFactory(Provider<CheckoutMarketingConsentFeature> firstProvider,
      Provider<MarketingConsentTalleVik> secondProvider,
      Provider<CheckoutOneAppGate> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static PipelineFactory create(Provider<CheckoutMarketingConsentFeature> firstProvider,
      Provider<MarketingConsentTalleVik> secondProvider,
      Provider<CheckoutOneAppGate> thirdProvider) {
    return new PipelineFactory(firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Argument order must match the MarketingConsentGate constructor: consent feature, then the
   * country-based part, then the one-app gate.
   */
  public static MarketingConsentGate newInstance(CheckoutMarketingConsentFeature arg0,
      MarketingConsentTalleVik arg1, CheckoutOneAppGate arg2) {
    return new MarketingConsentGate(arg0, arg1, arg2);
  }

  @Override
  public MarketingConsentGate get() {
    // Providers are asked in argument order, left to right; if one throws, the later ones are not
    // asked and no gate is built.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
