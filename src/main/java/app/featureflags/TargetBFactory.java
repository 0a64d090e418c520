/*
 * Supplies the CheckoutOneAppConfiguration that CompositeFactory takes as its second input; it
 * depends only on the Country, not on the FeatureFactory.
 */
package app.featureflags;

import app.config.Country;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.CheckoutOneAppGate.CheckoutOneAppConfiguration;

public final class TargetBFactory implements Factory<CheckoutOneAppConfiguration> {
  private final Provider<Country> provider;

  public TargetBFactory(Provider<Country> provider){
    this.provider = provider;
    }

  public static TargetBFactory create(Provider<Country> provider) {
    return new TargetBFactory(provider);
  }

  public static CheckoutOneAppConfiguration newInstance(Country arg0) {
    return new CheckoutOneAppConfiguration(arg0);
  }

  /**
   * The Country is read on each call, so each configuration reflects the binding's value at that
   * moment.
   */
  @Override
  public CheckoutOneAppConfiguration get() {
    return newInstance(provider.get());
  }
}
