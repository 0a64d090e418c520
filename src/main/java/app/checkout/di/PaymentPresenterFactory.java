package app.checkout.di;

import app.config.Country;
import app.factory.CoreComponent;

import checkout.payment.PaymentPresenter;

import com.renvalio.checkout.api.service.OneAppPaymentService;

import ms0.a_2;

import xp0.e_2;
import xp0.h_2;

/**
 * Builds a PaymentPresenter from OneAppPaymentService (not PaymentService), a CoreComponent and a
 * Country.
 */
public final class PaymentPresenterFactory implements e_2<PaymentPresenter> {
  private final a_2<OneAppPaymentService> paymentServiceProvider;

  /**
   * localeProvider supplies a CoreComponent and configProvider a Country; the field names do not
   * match those types.
   */
  private final a_2<CoreComponent> localeProvider;

  private final a_2<Country> configProvider;

  public PaymentPresenterFactory(final a_2<OneAppPaymentService> paymentServiceProvider,
      final a_2<CoreComponent> localeProvider, final a_2<Country> configProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
    this.localeProvider = localeProvider;
    this.configProvider = configProvider;
  }

  public static PaymentPresenterFactory create(
      final a_2<OneAppPaymentService> paymentServiceProvider,
      final a_2<CoreComponent> localeProvider, final a_2<Country> configProvider) {
    return new PaymentPresenterFactory(paymentServiceProvider, localeProvider, configProvider);
  }

  public static PaymentPresenter providePaymentPresenter(final OneAppPaymentService paymentService,
      final CoreComponent coreComponent, final Country country) {
    return h_2.e(CheckoutModule.INSTANCE.createPaymentPresenter(paymentService, coreComponent, country));
  }

  /**
   * Each call reads all three providers and builds again through CheckoutModule.INSTANCE; nothing
   * is cached here.
   */
  @Override
  public PaymentPresenter get() {
    return providePaymentPresenter(paymentServiceProvider.get(), localeProvider.get(), configProvider.get());
  }
}
