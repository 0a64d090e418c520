package app.checkout.di;

import app.config.AppConfiguration;

import com.renvalio.checkout.api.service.PaymentService;

import ms0.a_2;

import ux0.t_2;

import xp0.e_2;
import xp0.h_2;

/**
 * Produces the PaymentService that CheckoutPresenterFactory takes. OneAppPaymentService is built
 * by a different factory.
 */
public final class PaymentServiceFactory implements e_2<PaymentService> {
  private final a_2<t_2> clientProvider;

  private final a_2<AppConfiguration> dependencyProvider;

  public PaymentServiceFactory(final a_2<t_2> clientProvider,
      final a_2<AppConfiguration> dependencyProvider) {
    this.clientProvider = clientProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static PaymentServiceFactory create(final a_2<t_2> clientProvider,
      final a_2<AppConfiguration> dependencyProvider) {
    return new PaymentServiceFactory(clientProvider, dependencyProvider);
  }

  public static PaymentService providePaymentService(final t_2 client,
      final AppConfiguration dependency) {
    return h_2.e(CheckoutModule.INSTANCE.createPaymentService(client, dependency));
  }

  /**
   * Each call reads both providers afresh and returns whatever the module creates.
   */
  @Override
  public PaymentService get() {
    return providePaymentService(clientProvider.get(), dependencyProvider.get());
  }
}
