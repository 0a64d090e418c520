/*
 * Supplies the MarketingConsentTalleVik that PipelineFactory takes as its second input; its only
 * dependency is the Country, not the FeatureFactory.
 */
package app.featureflags;

import app.config.Country;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.MarketingConsentGate.MarketingConsentTalleVik;

public final class PipelineSourceFactory implements Factory<MarketingConsentTalleVik> {
  private final Provider<Country> provider;

  public PipelineSourceFactory(Provider<Country> provider){
    this.provider = provider;
    }

  public static PipelineSourceFactory create(Provider<Country> provider) {
    return new PipelineSourceFactory(provider);
  }

  public static MarketingConsentTalleVik newInstance(Country arg0) {
    return new MarketingConsentTalleVik(arg0);
  }

  /**
   * The Country is read on every call, so each object reflects what the Country binding returns at
   * that moment.
   */
  @Override
  public MarketingConsentTalleVik get() {
    return newInstance(provider.get());
  }
}
