/*
 * Builds CheckoutNewCustomerDetailsIeFeature from a FeatureFactory and a Country. Both providers
 * are queried again on every get(), so the country passed in is whatever the Country binding
 * yields at call time, not a value fixed when the factory was made.
 */
package app.featureflags;

import app.config.Country;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class FourteenStateFactory implements Factory<CheckoutNewCustomerDetailsIeFeature> {
  private final Provider<FeatureFactory> firstProvider;

  private final Provider<Country> secondProvider;

  public FourteenStateFactory(Provider<FeatureFactory> firstProvider,
      Provider<Country> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static FourteenStateFactory create(Provider<FeatureFactory> firstProvider,
      Provider<Country> secondProvider) {
    return new FourteenStateFactory(firstProvider, secondProvider);
  }

  /**
   * Parameter order matters: feature factory first, country second, matching the feature's
   * constructor.
   */
  public static CheckoutNewCustomerDetailsIeFeature newInstance(FeatureFactory arg0, Country arg1) {
    return new CheckoutNewCustomerDetailsIeFeature(arg0, arg1);
  }

  @Override
  public CheckoutNewCustomerDetailsIeFeature get() {
    // Left-to-right evaluation fetches the FeatureFactory before the Country.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
