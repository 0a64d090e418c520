/*
 * Supplies PaymentService from a Retrofit client and AppConfiguration through
 * CheckoutModule.INSTANCE.createPaymentService, resolving both on each get.
 */
package app.checkout.di;

import app.config.AppConfiguration;

import com.renvalio.checkout.api.service.PaymentService;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentServiceFactory implements Factory<PaymentService> {
  private final Provider<Retrofit> clientProvider;

  private final Provider<AppConfiguration> dependencyProvider;

  public PaymentServiceFactory(final Provider<Retrofit> clientProvider,
      final Provider<AppConfiguration> dependencyProvider) {
    this.clientProvider = clientProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static PaymentServiceFactory create(final Provider<Retrofit> clientProvider,
      final Provider<AppConfiguration> dependencyProvider) {
    return new PaymentServiceFactory(clientProvider, dependencyProvider);
  }

  /**
   * Same shape as the customer-details and one-app factories; only the module method differs. A
   * null result throws NullPointerException.
   */
  public static PaymentService providePaymentService(final Retrofit client,
      final AppConfiguration dependency) {
    return Preconditions.checkNotNullFromProvides(CheckoutModule.INSTANCE.createPaymentService(client, dependency));
  }

  @Override
  public PaymentService get() {
    // Retrofit first, AppConfiguration second; no instance is kept between calls.
    return providePaymentService(clientProvider.get(), dependencyProvider.get());
  }
}
