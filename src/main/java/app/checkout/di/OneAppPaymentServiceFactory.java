package app.checkout.di;

import app.config.AppConfiguration;

import com.renvalio.checkout.api.service.OneAppPaymentService;

import ms0.a_2;

import ux0.t_2;

import xp0.e_2;
import xp0.h_2;

/**
 * PaymentPresenterFactory consumes this type. CheckoutPresenterFactory takes PaymentService
 * instead, which is a separate type with its own factory.
 */
public final class OneAppPaymentServiceFactory implements e_2<OneAppPaymentService> {
  private final a_2<t_2> clientProvider;

  private final a_2<AppConfiguration> dependencyProvider;

  public OneAppPaymentServiceFactory(final a_2<t_2> clientProvider,
      final a_2<AppConfiguration> dependencyProvider) {
    this.clientProvider = clientProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static OneAppPaymentServiceFactory create(final a_2<t_2> clientProvider,
      final a_2<AppConfiguration> dependencyProvider) {
    return new OneAppPaymentServiceFactory(clientProvider, dependencyProvider);
  }

  public static OneAppPaymentService provideOneAppPaymentService(final t_2 client,
      final AppConfiguration dependency) {
    return h_2.e(CheckoutModule.INSTANCE.createOneAppPaymentService(client, dependency));
  }

  /**
   * Nothing is cached here: every call reads both providers and asks the module again.
   */
  @Override
  public OneAppPaymentService get() {
    return provideOneAppPaymentService(clientProvider.get(), dependencyProvider.get());
  }
}
