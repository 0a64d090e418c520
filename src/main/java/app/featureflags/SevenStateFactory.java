/*
 * Builds CheckoutAddressAuFeature from a FeatureFactory and a Country. Both providers are
 * consulted anew on every get(), so the Country the feature receives is read at call time and not
 * fixed when this factory was created.
 */
package app.featureflags;

import app.config.Country;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class SevenStateFactory implements Factory<CheckoutAddressAuFeature> {
  private final Provider<FeatureFactory> firstProvider;

  private final Provider<Country> secondProvider;

  public SevenStateFactory(Provider<FeatureFactory> firstProvider,
      Provider<Country> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static SevenStateFactory create(Provider<FeatureFactory> firstProvider,
      Provider<Country> secondProvider) {
    return new SevenStateFactory(firstProvider, secondProvider);
  }

  /**
   * Constructs from given values, feature factory first, then country.
   */
  public static CheckoutAddressAuFeature newInstance(FeatureFactory arg0, Country arg1) {
    return new CheckoutAddressAuFeature(arg0, arg1);
  }

  @Override
  public CheckoutAddressAuFeature get() {
    // The FeatureFactory provider is asked first, then the Country provider.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
