/*
 * Supplies LanguageSelectorFeature objects, with the FeatureFactory as their only dependency.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class EighteenStateFactory implements Factory<LanguageSelectorFeature> {
  private final Provider<FeatureFactory> provider;

  public EighteenStateFactory(Provider<FeatureFactory> provider){
    this.provider = provider;
    }

  public static EighteenStateFactory create(Provider<FeatureFactory> provider) {
    return new EighteenStateFactory(provider);
  }

  public static LanguageSelectorFeature newInstance(FeatureFactory arg0) {
    return new LanguageSelectorFeature(arg0);
  }

  /**
   * A null provider passed to the constructor is not detected there; it fails here with a
   * NullPointerException on the first call.
   */
  @Override
  public LanguageSelectorFeature get() {
    return newInstance(provider.get());
  }
}
