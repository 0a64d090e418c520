/*
 * Builds CheckoutNewCustomerDetailsAnzFeature from a FeatureFactory plus a Country. Because the
 * Country is read from its provider on each get(), a feature built later sees the binding's value
 * at that time rather than one captured when this factory was created.
 */
package app.featureflags;

import app.config.Country;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class NineStateFactory implements Factory<CheckoutNewCustomerDetailsAnzFeature> {
  private final Provider<FeatureFactory> firstProvider;

  private final Provider<Country> secondProvider;

  public NineStateFactory(Provider<FeatureFactory> firstProvider,
      Provider<Country> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static NineStateFactory create(Provider<FeatureFactory> firstProvider,
      Provider<Country> secondProvider) {
    return new NineStateFactory(firstProvider, secondProvider);
  }

  /**
   * Constructs directly from given values; get() passes the providers' results here in the same
   * order.
   */
  public static CheckoutNewCustomerDetailsAnzFeature newInstance(FeatureFactory arg0, Country arg1) {
    return new CheckoutNewCustomerDetailsAnzFeature(arg0, arg1);
  }

  @Override
  public CheckoutNewCustomerDetailsAnzFeature get() {
    // The FeatureFactory provider is asked before the Country provider, since Java evaluates
    // arguments left to right.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
