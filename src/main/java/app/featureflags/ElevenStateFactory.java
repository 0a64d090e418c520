/*
 * Supplies BrandMarketingFeature objects built from one FeatureFactory.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class ElevenStateFactory implements Factory<BrandMarketingFeature> {
  private final Provider<FeatureFactory> provider;

  public ElevenStateFactory(Provider<FeatureFactory> provider){
    this.provider = provider;
    }

  public static ElevenStateFactory create(Provider<FeatureFactory> provider) {
    return new ElevenStateFactory(provider);
  }

  /**
   * Builds directly from a FeatureFactory the caller already holds; get() uses the same path, so
   * both produce an identically constructed feature.
   */
  public static BrandMarketingFeature newInstance(FeatureFactory arg0) {
    return new BrandMarketingFeature(arg0);
  }

  @Override
  public BrandMarketingFeature get() {
    return newInstance(provider.get());
  }
}
