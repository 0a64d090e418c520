/*
 * Builds ServiceInformationFeature from a FeatureFactory and an Environment. Both providers are
 * asked again on every get(), so each feature is built from the values the bindings return at that
 * moment.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import environment.Environment;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class ThreeStateFactory implements Factory<ServiceInformationFeature> {
  private final Provider<FeatureFactory> firstProvider;

  private final Provider<Environment> secondProvider;

  public ThreeStateFactory(Provider<FeatureFactory> firstProvider,
      Provider<Environment> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ThreeStateFactory create(Provider<FeatureFactory> firstProvider,
      Provider<Environment> secondProvider) {
    return new ThreeStateFactory(firstProvider, secondProvider);
  }

  /**
   * Parameter order matches the ServiceInformationFeature constructor: feature factory, then
   * environment.
   */
  public static ServiceInformationFeature newInstance(FeatureFactory arg0, Environment arg1) {
    return new ServiceInformationFeature(arg0, arg1);
  }

  @Override
  public ServiceInformationFeature get() {
    // Left-to-right evaluation fetches the FeatureFactory before the Environment; if either
    // provider throws, nothing is built.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
