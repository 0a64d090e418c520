/*
 * Supplies CustomerDetailsService to a Dagger graph by passing a Retrofit client and
 * AppConfiguration to CheckoutModule.INSTANCE.createCustomerDetailsService.
 */
package app.checkout.di;

import app.config.AppConfiguration;

import com.renvalio.checkout.api.service.CustomerDetailsService;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds a CustomerDetailsService from a Retrofit client and the AppConfiguration. Both are read from
 * their providers each time get() runs; nothing is held between calls.
 */
public final class CustomerDetailsServiceFactory implements Factory<CustomerDetailsService> {
  private final Provider<Retrofit> clientProvider;

  private final Provider<AppConfiguration> dependencyProvider;

  public CustomerDetailsServiceFactory(final Provider<Retrofit> clientProvider,
      final Provider<AppConfiguration> dependencyProvider) {
    this.clientProvider = clientProvider;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * Thin static wrapper over the constructor; both providers are stored unresolved.
   */
  public static CustomerDetailsServiceFactory create(final Provider<Retrofit> clientProvider,
      final Provider<AppConfiguration> dependencyProvider) {
    return new CustomerDetailsServiceFactory(clientProvider, dependencyProvider);
  }

  /**
   * Static route for a caller that already holds both dependencies. A null from the module
   * surfaces as NullPointerException from checkNotNullFromProvides.
   */
  public static CustomerDetailsService provideCustomerDetailsService(final Retrofit client,
      final AppConfiguration dependency) {
    return Preconditions.checkNotNullFromProvides(CheckoutModule.INSTANCE.createCustomerDetailsService(client, dependency));
  }

  @Override
  public CustomerDetailsService get() {
    // Retrofit is resolved before AppConfiguration, matching the module's parameter order.
    return provideCustomerDetailsService(clientProvider.get(), dependencyProvider.get());
  }
}
