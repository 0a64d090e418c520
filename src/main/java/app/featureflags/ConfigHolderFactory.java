/*
 * Supplies AlcoholSelfExclusionFeature objects whose only input is the FeatureFactory that
 * ConfigFactory constructs.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class ConfigHolderFactory implements Factory<AlcoholSelfExclusionFeature> {
  private final Provider<FeatureFactory> provider;

  public ConfigHolderFactory(Provider<FeatureFactory> provider){
    this.provider = provider;
    }

  public static ConfigHolderFactory create(Provider<FeatureFactory> provider) {
    return new ConfigHolderFactory(provider);
  }

  public static AlcoholSelfExclusionFeature newInstance(FeatureFactory arg0) {
    return new AlcoholSelfExclusionFeature(arg0);
  }

  @Override
  public AlcoholSelfExclusionFeature get() {
    // Asks the provider afresh on each call, so whether successive features share one
    // FeatureFactory depends on how that provider is bound.
    return newInstance(provider.get());
  }
}
