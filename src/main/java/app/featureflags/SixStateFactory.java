/*
 * Supplies BuildDateVersionCheckFeature objects built from one FeatureFactory.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class SixStateFactory implements Factory<BuildDateVersionCheckFeature> {
  private final Provider<FeatureFactory> provider;

  public SixStateFactory(Provider<FeatureFactory> provider){
    this.provider = provider;
    }

  public static SixStateFactory create(Provider<FeatureFactory> provider) {
    return new SixStateFactory(provider);
  }

  public static BuildDateVersionCheckFeature newInstance(FeatureFactory arg0) {
    return new BuildDateVersionCheckFeature(arg0);
  }

  /**
   * Asks the provider on every call and returns a fresh feature; nothing is stored between calls.
   */
  @Override
  public BuildDateVersionCheckFeature get() {
    return newInstance(provider.get());
  }
}
