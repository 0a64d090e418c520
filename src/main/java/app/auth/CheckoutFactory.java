/*
 * Builds GuestSessionManager objects for Dagger. The three providers are stored when the factory
 * is built, either through the constructor or through create. Each get() call takes one value from
 * each provider and hands them to wrap, which calls the GuestSessionManager constructor with them.
 */
package app.auth;

import auth.AuthStateProvider;
import app.logout.LogoutUseCase;
import app.featureflags.RewardsGuestUserLoginFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckoutFactory implements Factory<GuestSessionManager> {
  private final Provider<AuthStateProvider> coreProvider;

  private final Provider<RewardsGuestUserLoginFeature> detailsProvider;

  private final Provider<LogoutUseCase> cartProvider;

  public CheckoutFactory(Provider<AuthStateProvider> coreProvider,
      Provider<RewardsGuestUserLoginFeature> detailsProvider,
      Provider<LogoutUseCase> cartProvider) {
    this.coreProvider = coreProvider;
    this.detailsProvider = detailsProvider;
    this.cartProvider = cartProvider;
  }

  public static CheckoutFactory create(Provider<AuthStateProvider> coreProvider,
      Provider<RewardsGuestUserLoginFeature> detailsProvider,
      Provider<LogoutUseCase> cartProvider) {
    return new CheckoutFactory(coreProvider, detailsProvider, cartProvider);
  }

  public static GuestSessionManager wrap(AuthStateProvider core,
      RewardsGuestUserLoginFeature details, LogoutUseCase cart) {
    return new GuestSessionManager(core, details, cart);
  }

  @Override
  public GuestSessionManager get() {
    // Java evaluates arguments left to right, so the providers are queried core, details, cart,
    // and nothing is cached between calls.
    return wrap(coreProvider.get(), detailsProvider.get(), cartProvider.get());
  }
}
