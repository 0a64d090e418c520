/*
 * Supplies the HuaweiFeature that RecorderFactory takes as its second input, built from a
 * FeatureFactory and a MobileServicesChecker. Both providers are asked again on every get(), so
 * each call yields a new HuaweiFeature built from whatever values the bindings return then.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import mobileservices.MobileServicesChecker;
import app.featureflags.BraneNexFeature.HuaweiFeature;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class RecorderConfigFactory implements Factory<HuaweiFeature> {
  private final Provider<FeatureFactory> firstProvider;

  private final Provider<MobileServicesChecker> secondProvider;

  public RecorderConfigFactory(Provider<FeatureFactory> firstProvider,
      Provider<MobileServicesChecker> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static RecorderConfigFactory create(Provider<FeatureFactory> firstProvider,
      Provider<MobileServicesChecker> secondProvider) {
    return new RecorderConfigFactory(firstProvider, secondProvider);
  }

  /**
   * Parameter order follows the HuaweiFeature constructor: feature factory first, services checker
   * second.
   */
  public static HuaweiFeature newInstance(FeatureFactory arg0, MobileServicesChecker arg1) {
    return new HuaweiFeature(arg0, arg1);
  }

  @Override
  public HuaweiFeature get() {
    // Left-to-right evaluation means the FeatureFactory is fetched before the
    // MobileServicesChecker.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
