/*
 * Builds CheckoutNewCustomerDetailsItFeature from a FeatureFactory and a Country, querying both
 * providers again on every get(). A feature built later therefore sees whatever Country the
 * binding returns then, not a value captured earlier.
 */
package app.featureflags;

import app.config.Country;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class SeventeenStateFactory implements Factory<CheckoutNewCustomerDetailsItFeature> {
  private final Provider<FeatureFactory> firstProvider;

  private final Provider<Country> secondProvider;

  public SeventeenStateFactory(Provider<FeatureFactory> firstProvider,
      Provider<Country> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static SeventeenStateFactory create(Provider<FeatureFactory> firstProvider,
      Provider<Country> secondProvider) {
    return new SeventeenStateFactory(firstProvider, secondProvider);
  }

  /**
   * Parameter order mirrors the feature's constructor: feature factory, then country.
   */
  public static CheckoutNewCustomerDetailsItFeature newInstance(FeatureFactory arg0, Country arg1) {
    return new CheckoutNewCustomerDetailsItFeature(arg0, arg1);
  }

  @Override
  public CheckoutNewCustomerDetailsItFeature get() {
    // Left-to-right evaluation fetches the FeatureFactory before the Country.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
