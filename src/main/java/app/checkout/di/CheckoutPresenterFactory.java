/*
 * Supplies GlobalCheckoutService instances to a Dagger graph. It resolves eleven dependencies and
 * passes them to CheckoutModule.INSTANCE.createCheckoutPresenter. The instance path (get) and the
 * static path (provideCheckoutPresenter) end in the same module call, so a caller that already
 * holds the dependency objects can skip the providers. Nothing is stored between calls: each get
 * reads every provider again and asks the module again. A null result from the module is turned
 * into an exception rather than returned.
 */
package app.checkout.di;

import app.config.AppInfo;
import app.config.Country;
import app.factory.AcceptLanguageProvider;

import checkout.client.GlobalCheckoutService;
import checkout.logging.CheckoutLogger;
import checkout.mapping.PaymentOptionsMapper;

import com.renvalio.checkout.api.service.CustomerDetailsService;
import com.renvalio.checkout.api.service.PaymentService;

import fraud.RavelinIdProvider;

import logging.AppLogger;

import javax.inject.Provider;

import preferences.AppPreferences;

import review.ReviewRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Implements Factory<GlobalCheckoutService>, so the graph obtains each presenter through get,
 * which always goes through the static provide method below.
 */
public final class CheckoutPresenterFactory implements Factory<GlobalCheckoutService> {
  /**
   * Field names do not describe what the fields carry, so go by the type argument. basketProvider
   * supplies AppPreferences, sessionProvider AppInfo and locationProvider AppLogger. menuProvider
   * supplies PaymentOptionsMapper, restaurantProvider CheckoutLogger, localeProvider
   * AcceptLanguageProvider, configProvider Country and promotionProvider RavelinIdProvider.
   */
  private final Provider<ReviewRepository> reviewProvider;

  private final Provider<CustomerDetailsService> customerDetailsProvider;

  private final Provider<PaymentService> paymentServiceProvider;

  private final Provider<AppPreferences> basketProvider;

  private final Provider<AppInfo> sessionProvider;

  private final Provider<AppLogger> locationProvider;

  private final Provider<PaymentOptionsMapper> menuProvider;

  private final Provider<CheckoutLogger> restaurantProvider;

  private final Provider<AcceptLanguageProvider> localeProvider;

  private final Provider<Country> configProvider;

  private final Provider<RavelinIdProvider> promotionProvider;

  /**
   * Stores the providers as given, without calling them or checking them for null; a null provider
   * only fails later, when get dereferences it.
   */
  public CheckoutPresenterFactory(final Provider<ReviewRepository> reviewProvider,
      final Provider<CustomerDetailsService> customerDetailsProvider,
      final Provider<PaymentService> paymentServiceProvider,
      final Provider<AppPreferences> basketProvider, final Provider<AppInfo> sessionProvider,
      final Provider<AppLogger> locationProvider,
      final Provider<PaymentOptionsMapper> menuProvider,
      final Provider<CheckoutLogger> restaurantProvider,
      final Provider<AcceptLanguageProvider> localeProvider, final Provider<Country> configProvider,
      final Provider<RavelinIdProvider> promotionProvider) {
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

  /**
   * Static wrapper over the constructor that passes every provider through in the same order; it
   * adds no checks or caching.
   */
  public static CheckoutPresenterFactory create(final Provider<ReviewRepository> reviewProvider,
      final Provider<CustomerDetailsService> customerDetailsProvider,
      final Provider<PaymentService> paymentServiceProvider,
      final Provider<AppPreferences> basketProvider, final Provider<AppInfo> sessionProvider,
      final Provider<AppLogger> locationProvider,
      final Provider<PaymentOptionsMapper> menuProvider,
      final Provider<CheckoutLogger> restaurantProvider,
      final Provider<AcceptLanguageProvider> localeProvider, final Provider<Country> configProvider,
      final Provider<RavelinIdProvider> promotionProvider) {
    return new CheckoutPresenterFactory(reviewProvider, customerDetailsProvider, paymentServiceProvider, basketProvider, sessionProvider, locationProvider, menuProvider, restaurantProvider, localeProvider, configProvider, promotionProvider);
  }

  /**
   * Takes dependencies that are already resolved, in the order the module method expects. The
   * parameter named coreComponent carries the AcceptLanguageProvider. checkNotNullFromProvides
   * throws NullPointerException if the module returns null, so a caller never receives null from
   * here.
   */
  public static GlobalCheckoutService provideCheckoutPresenter(final ReviewRepository review,
      final CustomerDetailsService customerDetailsService, final PaymentService paymentService,
      final AppPreferences preferences, final AppInfo appInfo, final AppLogger logger,
      final PaymentOptionsMapper paymentOptionsMapper, final CheckoutLogger checkoutLogger,
      final AcceptLanguageProvider coreComponent, final Country country,
      final RavelinIdProvider garsatiaIdProvider) {
    return Preconditions.checkNotNullFromProvides(CheckoutModule.INSTANCE.createCheckoutPresenter(review, customerDetailsService, paymentService, preferences, appInfo, logger, paymentOptionsMapper, checkoutLogger, coreComponent, country, garsatiaIdProvider));
  }

  @Override
  public GlobalCheckoutService get() {
    // Java evaluates the arguments left to right, so the providers are read in parameter order,
    // from reviewProvider to promotionProvider; if one throws, the later ones are not read and the
    // module is never called.
    return provideCheckoutPresenter(reviewProvider.get(), customerDetailsProvider.get(), paymentServiceProvider.get(), basketProvider.get(), sessionProvider.get(), locationProvider.get(), menuProvider.get(), restaurantProvider.get(), localeProvider.get(), configProvider.get(), promotionProvider.get());
  }
}
