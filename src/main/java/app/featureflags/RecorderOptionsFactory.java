/*
 * Supplies the PlayStoreFeature that RecorderFactory takes as its third input, built from a
 * FeatureFactory and a MobileServicesChecker, the same two inputs as HuaweiFeature. Neither value
 * is kept between calls; each get() fetches both again.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import mobileservices.MobileServicesChecker;
import app.featureflags.BraneNexFeature.PlayStoreFeature;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class RecorderOptionsFactory implements Factory<PlayStoreFeature> {
  private final Provider<FeatureFactory> firstProvider;

  private final Provider<MobileServicesChecker> secondProvider;

  public RecorderOptionsFactory(Provider<FeatureFactory> firstProvider,
      Provider<MobileServicesChecker> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static RecorderOptionsFactory create(Provider<FeatureFactory> firstProvider,
      Provider<MobileServicesChecker> secondProvider) {
    return new RecorderOptionsFactory(firstProvider, secondProvider);
  }

  /**
   * Argument order follows the PlayStoreFeature constructor, with the feature factory before the
   * checker.
   */
  public static PlayStoreFeature newInstance(FeatureFactory arg0, MobileServicesChecker arg1) {
    return new PlayStoreFeature(arg0, arg1);
  }

  @Override
  public PlayStoreFeature get() {
    // Java evaluates arguments left to right, so the FeatureFactory is obtained before the
    // checker.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
