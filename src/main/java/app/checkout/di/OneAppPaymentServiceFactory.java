/*
 * Supplies OneAppPaymentService on each get: it resolves a Retrofit client and AppConfiguration
 * and passes them to CheckoutModule.INSTANCE.createOneAppPaymentService, keeping nothing between
 * calls.
 */
package app.checkout.di;

import app.config.AppConfiguration;

import com.renvalio.checkout.api.service.OneAppPaymentService;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OneAppPaymentServiceFactory implements Factory<OneAppPaymentService> {
  private final Provider<Retrofit> clientProvider;

  private final Provider<AppConfiguration> dependencyProvider;

  public OneAppPaymentServiceFactory(final Provider<Retrofit> clientProvider,
      final Provider<AppConfiguration> dependencyProvider) {
    this.clientProvider = clientProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static OneAppPaymentServiceFactory create(final Provider<Retrofit> clientProvider,
      final Provider<AppConfiguration> dependencyProvider) {
    return new OneAppPaymentServiceFactory(clientProvider, dependencyProvider);
  }

  public static OneAppPaymentService provideOneAppPaymentService(final Retrofit client,
      final AppConfiguration dependency) {
    // A null module result is rejected with NullPointerException rather than returned.
    return Preconditions.checkNotNullFromProvides(CheckoutModule.INSTANCE.createOneAppPaymentService(client, dependency));
  }

  @Override
  public OneAppPaymentService get() {
    // This is the service type that PaymentPresenterFactory consumes, not the plain PaymentService
    // that CheckoutPresenterFactory takes.
    return provideOneAppPaymentService(clientProvider.get(), dependencyProvider.get());
  }
}
