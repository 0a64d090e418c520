package app.checkout.di;

import app.config.AppInfo;
import app.config.Country;
import app.factory.CoreComponent;

import checkout.client.GlobalCheckoutService;
import checkout.logging.CheckoutLogger;
import checkout.mapping.PaymentOptionsMapper;

import com.renvalio.checkout.api.service.CustomerDetailsService;
import com.renvalio.checkout.api.service.PaymentService;

import fraud.RavelinIdProvider;

import logging.AppLogger;

import ms0.a_2;

import preferences.AppPreferences;

import review.ReviewRepository;

import xp0.e_2;
import xp0.h_2;

/**
 * Produces a GlobalCheckoutService, whatever the class and method names say. All eleven providers
 * are read on every get(), so each call sees their current values.
 */
public final class CheckoutPresenterFactory implements e_2<GlobalCheckoutService> {
  /**
   * Field names do not describe what the fields carry, so go by the type argument. basketProvider
   * supplies AppPreferences, sessionProvider AppInfo and locationProvider AppLogger. menuProvider
   * supplies PaymentOptionsMapper, restaurantProvider CheckoutLogger, localeProvider
   * CoreComponent, configProvider Country and promotionProvider RavelinIdProvider.
   */
  private final a_2<ReviewRepository> reviewProvider;

  private final a_2<CustomerDetailsService> customerDetailsProvider;

  private final a_2<PaymentService> paymentServiceProvider;

  private final a_2<AppPreferences> basketProvider;

  private final a_2<AppInfo> sessionProvider;

  private final a_2<AppLogger> locationProvider;

  private final a_2<PaymentOptionsMapper> menuProvider;

  private final a_2<CheckoutLogger> restaurantProvider;

  private final a_2<CoreComponent> localeProvider;

  private final a_2<Country> configProvider;

  private final a_2<RavelinIdProvider> promotionProvider;

  public CheckoutPresenterFactory(final a_2<ReviewRepository> reviewProvider,
      final a_2<CustomerDetailsService> customerDetailsProvider,
      final a_2<PaymentService> paymentServiceProvider,
      final a_2<AppPreferences> basketProvider, final a_2<AppInfo> sessionProvider,
      final a_2<AppLogger> locationProvider,
      final a_2<PaymentOptionsMapper> menuProvider,
      final a_2<CheckoutLogger> restaurantProvider,
      final a_2<CoreComponent> localeProvider, final a_2<Country> configProvider,
      final a_2<RavelinIdProvider> promotionProvider) {
    this.reviewProvider = reviewProvider;
    this.customerDetailsProvider = customerDetailsProvider;
    this.paymentServiceProvider = paymentServiceProvider;
    this.basketProvider = basketProvider;
    this.sessionProvider = sessionProvider;
    this.locationProvider = locationProvider;
    this.menuProvider = menuProvider;
    this.restaurantProvider = restaurantProvider;
    this.localeProvider = localeProvider;
    this.configProvider = configProvider;
    this.promotionProvider = promotionProvider;
  }

  public static CheckoutPresenterFactory create(final a_2<ReviewRepository> reviewProvider,
      final a_2<CustomerDetailsService> customerDetailsProvider,
      final a_2<PaymentService> paymentServiceProvider,
      final a_2<AppPreferences> basketProvider, final a_2<AppInfo> sessionProvider,
      final a_2<AppLogger> locationProvider,
      final a_2<PaymentOptionsMapper> menuProvider,
      final a_2<CheckoutLogger> restaurantProvider,
      final a_2<CoreComponent> localeProvider, final a_2<Country> configProvider,
      final a_2<RavelinIdProvider> promotionProvider) {
    return new CheckoutPresenterFactory(reviewProvider, customerDetailsProvider, paymentServiceProvider, basketProvider, sessionProvider, locationProvider, menuProvider, restaurantProvider, localeProvider, configProvider, promotionProvider);
  }

  /**
   * Static so the construction can be used with plain values; it always delegates to
   * CheckoutModule.INSTANCE.
   */
  public static GlobalCheckoutService provideCheckoutPresenter(final ReviewRepository review,
      final CustomerDetailsService customerDetailsService, final PaymentService paymentService,
      final AppPreferences preferences, final AppInfo appInfo, final AppLogger logger,
      final PaymentOptionsMapper paymentOptionsMapper, final CheckoutLogger checkoutLogger,
      final CoreComponent coreComponent, final Country country,
      final RavelinIdProvider garsatiaIdProvider) {
    return h_2.e(CheckoutModule.INSTANCE.createCheckoutPresenter(review, customerDetailsService, paymentService, preferences, appInfo, logger, paymentOptionsMapper, checkoutLogger, coreComponent, country, garsatiaIdProvider));
  }

  @Override
  public GlobalCheckoutService get() {
    // Arguments are positional and must follow provideCheckoutPresenter's parameter order, which
    // differs from the order the fields' names might suggest.
    return provideCheckoutPresenter(reviewProvider.get(), customerDetailsProvider.get(), paymentServiceProvider.get(), basketProvider.get(), sessionProvider.get(), locationProvider.get(), menuProvider.get(), restaurantProvider.get(), localeProvider.get(), configProvider.get(), promotionProvider.get());
  }
}
