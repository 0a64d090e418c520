package app.checkout.di;

import app.config.AppConfiguration;

import com.renvalio.checkout.api.service.CustomerDetailsService;

import ms0.a_2;

import ux0.t_2;

import xp0.e_2;
import xp0.h_2;

/**
 * Builds a CustomerDetailsService from a t_2 client and the AppConfiguration. Both are read from
 * their providers each time get() runs; nothing is held between calls.
 */
public final class CustomerDetailsServiceFactory implements e_2<CustomerDetailsService> {
  private final a_2<t_2> clientProvider;

  private final a_2<AppConfiguration> dependencyProvider;

  public CustomerDetailsServiceFactory(final a_2<t_2> clientProvider,
      final a_2<AppConfiguration> dependencyProvider) {
    this.clientProvider = clientProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static CustomerDetailsServiceFactory create(final a_2<t_2> clientProvider,
      final a_2<AppConfiguration> dependencyProvider) {
    return new CustomerDetailsServiceFactory(clientProvider, dependencyProvider);
  }

  /**
   * Static so the same construction can be used without provider wrappers. It always goes through
   * the shared CheckoutModule.INSTANCE.
   */
  public static CustomerDetailsService provideCustomerDetailsService(final t_2 client,
      final AppConfiguration dependency) {
    return h_2.e(CheckoutModule.INSTANCE.createCustomerDetailsService(client, dependency));
  }

  @Override
  public CustomerDetailsService get() {
    return provideCustomerDetailsService(clientProvider.get(), dependencyProvider.get());
  }
}
