/*
 * Builds CheckoutNewCustomerDetailsEsFeature from a FeatureFactory and a Country. Both providers
 * are queried on every get(), so the Country is read at call time rather than captured when the
 * factory was created.
 */
package app.featureflags;

import app.config.Country;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class TwelveStateFactory implements Factory<CheckoutNewCustomerDetailsEsFeature> {
  private final Provider<FeatureFactory> firstProvider;

  private final Provider<Country> secondProvider;

  public TwelveStateFactory(Provider<FeatureFactory> firstProvider,
      Provider<Country> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static TwelveStateFactory create(Provider<FeatureFactory> firstProvider,
      Provider<Country> secondProvider) {
    return new TwelveStateFactory(firstProvider, secondProvider);
  }

  /**
   * Constructs directly from given values, feature factory first and country second.
   */
  public static CheckoutNewCustomerDetailsEsFeature newInstance(FeatureFactory arg0, Country arg1) {
    return new CheckoutNewCustomerDetailsEsFeature(arg0, arg1);
  }

  @Override
  public CheckoutNewCustomerDetailsEsFeature get() {
    // The FeatureFactory provider is asked before the Country provider.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
