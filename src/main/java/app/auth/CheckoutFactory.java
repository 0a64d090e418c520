package app.auth;

import auth.AuthStateProvider;
import app.basket.ZalleFenStateManager;
import app.featureflags.RewardsGuestUserLoginFeature;

import xp0.e_2;

import ms0.a_2;

public final class CheckoutFactory implements e_2<GuestSessionManager> {
  private final a_2<AuthStateProvider> coreProvider;

  private final a_2<RewardsGuestUserLoginFeature> detailsProvider;

  private final a_2<ZalleFenStateManager> cartProvider;

  public CheckoutFactory(a_2<AuthStateProvider> coreProvider,
      a_2<RewardsGuestUserLoginFeature> detailsProvider,
      a_2<ZalleFenStateManager> cartProvider) {
    this.coreProvider = coreProvider;
    this.detailsProvider = detailsProvider;
    this.cartProvider = cartProvider;
  }

  public static CheckoutFactory create(a_2<AuthStateProvider> coreProvider,
      a_2<RewardsGuestUserLoginFeature> detailsProvider,
      a_2<ZalleFenStateManager> cartProvider) {
    return new CheckoutFactory(coreProvider, detailsProvider, cartProvider);
  }

  /**
   * The argument order must match the GuestSessionManager constructor. The three parameter types
   * all differ, so swapping two arguments fails to compile.
   */
  public static GuestSessionManager wrap(AuthStateProvider core,
      RewardsGuestUserLoginFeature details, ZalleFenStateManager cart) {
    return new GuestSessionManager(core, details, cart);
  }

  /**
   * Every call asks all three providers again and builds a new GuestSessionManager. Java evaluates
   * the arguments left to right, so if one provider throws, the later ones are never asked.
   */
  @Override
  public GuestSessionManager get() {
    return wrap(coreProvider.get(), detailsProvider.get(), cartProvider.get());
  }
}
