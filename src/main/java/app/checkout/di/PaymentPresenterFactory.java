/*
 * Supplies PaymentPresenter on each get by resolving three dependencies and passing them to
 * CheckoutModule.INSTANCE.createPaymentPresenter; nothing is retained between calls.
 */
package app.checkout.di;

import app.config.Country;
import app.factory.AcceptLanguageProvider;

import checkout.payment.PaymentPresenter;

import com.renvalio.checkout.api.service.OneAppPaymentService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds a PaymentPresenter from OneAppPaymentService (not PaymentService), a AcceptLanguageProvider and a
 * Country.
 */
public final class PaymentPresenterFactory implements Factory<PaymentPresenter> {
  private final Provider<OneAppPaymentService> paymentServiceProvider;

  /**
   * localeProvider supplies a AcceptLanguageProvider and configProvider a Country; the field names do not
   * match those types.
   */
  private final Provider<AcceptLanguageProvider> localeProvider;

  private final Provider<Country> configProvider;

  /**
   * Stores the three providers without resolving them. Resolution is deferred to get, so no
   * dependency is touched when the factory is built.
   */
  public PaymentPresenterFactory(final Provider<OneAppPaymentService> paymentServiceProvider,
      final Provider<AcceptLanguageProvider> localeProvider, final Provider<Country> configProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
    this.localeProvider = localeProvider;
    this.configProvider = configProvider;
  }

  public static PaymentPresenterFactory create(
      final Provider<OneAppPaymentService> paymentServiceProvider,
      final Provider<AcceptLanguageProvider> localeProvider, final Provider<Country> configProvider) {
    return new PaymentPresenterFactory(paymentServiceProvider, localeProvider, configProvider);
  }

  /**
   * coreComponent is the AcceptLanguageProvider argument and country the Country. The module
   * result is null-checked, and a null surfaces as NullPointerException.
   */
  public static PaymentPresenter providePaymentPresenter(final OneAppPaymentService paymentService,
      final AcceptLanguageProvider coreComponent, final Country country) {
    return Preconditions.checkNotNullFromProvides(CheckoutModule.INSTANCE.createPaymentPresenter(paymentService, coreComponent, country));
  }

  @Override
  public PaymentPresenter get() {
    // Resolves the payment service, then the language provider, then the country; an exception
    // from any of them stops the call before the module is reached.
    return providePaymentPresenter(paymentServiceProvider.get(), localeProvider.get(), configProvider.get());
  }
}
