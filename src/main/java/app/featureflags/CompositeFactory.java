/*
 * Builds a CheckoutOneAppGate from one CheckoutOneAppJetfmFeature and one
 * CheckoutOneAppConfiguration, the same two types that TargetAFactory and TargetBFactory produce.
 * The factory itself holds nothing but its two providers, so every get() asks both of them again
 * and constructs a new gate.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.CheckoutOneAppGate.CheckoutOneAppConfiguration;
import app.featureflags.CheckoutOneAppGate.CheckoutOneAppJetfmFeature;

public final class CompositeFactory implements Factory<CheckoutOneAppGate> {
  private final Provider<CheckoutOneAppJetfmFeature> firstProvider;

  private final Provider<CheckoutOneAppConfiguration> secondProvider;

  public CompositeFactory(Provider<CheckoutOneAppJetfmFeature> firstProvider,
      Provider<CheckoutOneAppConfiguration> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static CompositeFactory create(Provider<CheckoutOneAppJetfmFeature> firstProvider,
      Provider<CheckoutOneAppConfiguration> secondProvider) {
    return new CompositeFactory(firstProvider, secondProvider);
  }

  /**
   * Builds a gate straight from values already in hand, without going through the providers; get()
   * routes through here so both paths construct it the same way.
   */
  public static CheckoutOneAppGate newInstance(CheckoutOneAppJetfmFeature arg0,
      CheckoutOneAppConfiguration arg1) {
    return new CheckoutOneAppGate(arg0, arg1);
  }

  @Override
  public CheckoutOneAppGate get() {
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
