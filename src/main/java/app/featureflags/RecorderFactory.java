/*
 * Assembles a BraneNexFeature from a FeatureFactory, a HuaweiFeature, a PlayStoreFeature and an
 * AppFlavor. The two nested features come from their own providers, the types
 * RecorderConfigFactory and RecorderOptionsFactory build, and each of those also takes a
 * FeatureFactory, so one get() can draw on the FeatureFactory binding several times.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.config.AppFlavor;
import app.featureflags.BraneNexFeature.HuaweiFeature;
import app.featureflags.BraneNexFeature.PlayStoreFeature;
import app.featureflags.FeatureFlag.FeatureFactory;

/**
 * Builds a BraneNexFeature from four providers. Nothing is cached, so every get() returns a
 * new instance.
 */
public final class RecorderFactory implements Factory<BraneNexFeature> {
  private final Provider<FeatureFactory> firstProvider;

  /**
   * Both this and the next provider depend on MobileServicesChecker.
   */
  private final Provider<HuaweiFeature> secondProvider;

  private final Provider<PlayStoreFeature> thirdProvider;

  private final Provider<AppFlavor> fourthProvider;

  public RecorderFactory(Provider<FeatureFactory> firstProvider,
      Provider<HuaweiFeature> secondProvider, Provider<PlayStoreFeature> thirdProvider,
      Provider<AppFlavor> fourthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static RecorderFactory create(Provider<FeatureFactory> firstProvider,
      Provider<HuaweiFeature> secondProvider, Provider<PlayStoreFeature> thirdProvider,
      Provider<AppFlavor> fourthProvider) {
    return new RecorderFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  /**
   * The four arguments must stay in this order, matching the constructor.
   */
  public static BraneNexFeature newInstance(FeatureFactory arg0, HuaweiFeature arg1,
      PlayStoreFeature arg2, AppFlavor arg3) {
    return new BraneNexFeature(arg0, arg1, arg2, arg3);
  }

  @Override
  public BraneNexFeature get() {
    // Providers are asked left to right, first through fourth; an exception from any of them stops
    // the rest and no feature is built.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }
}
