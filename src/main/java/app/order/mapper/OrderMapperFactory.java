/*
 * Assembles an OrderMapper for Dagger from seven collaborator mappers, one per provider, covering
 * order information, basket, restaurant, review, status, consumer and payment data. Each get()
 * call asks every provider once and builds a new OrderMapper, and nothing is cached here.
 * OrderHistoryMapperFactory takes a Provider<OrderMapper>, so instances made here can feed it.
 */
package app.order.mapper;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class OrderMapperFactory implements Factory<OrderMapper> {
  /**
   * Providers are stored rather than resolved in the constructor, so no collaborator is requested
   * until get() runs.
   */
  private final Provider<OrderInformationMapper> orderInformationMapperProvider;

  private final Provider<BasketInfoMapper> basketInfoMapperProvider;

  private final Provider<RestaurantInfoMapper> restaurantInfoMapperProvider;

  private final Provider<ReviewInfoMapper> reviewInfoMapperProvider;

  private final Provider<StatusInfoMapper> statusInfoMapperProvider;

  private final Provider<ConsumerInfoMapper> consumerInfoMapperProvider;

  private final Provider<PaymentInfoMapper> paymentInfoMapperProvider;

  public OrderMapperFactory(Provider<OrderInformationMapper> orderInformationMapperProvider,
      Provider<BasketInfoMapper> basketInfoMapperProvider,
      Provider<RestaurantInfoMapper> restaurantInfoMapperProvider,
      Provider<ReviewInfoMapper> reviewInfoMapperProvider,
      Provider<StatusInfoMapper> statusInfoMapperProvider,
      Provider<ConsumerInfoMapper> consumerInfoMapperProvider,
      Provider<PaymentInfoMapper> paymentInfoMapperProvider) {
    this.orderInformationMapperProvider = orderInformationMapperProvider;
    this.basketInfoMapperProvider = basketInfoMapperProvider;
    this.restaurantInfoMapperProvider = restaurantInfoMapperProvider;
    this.reviewInfoMapperProvider = reviewInfoMapperProvider;
    this.statusInfoMapperProvider = statusInfoMapperProvider;
    this.consumerInfoMapperProvider = consumerInfoMapperProvider;
    this.paymentInfoMapperProvider = paymentInfoMapperProvider;
  }

  public static OrderMapperFactory create(Provider<OrderInformationMapper> orderInformationMapperProvider,
      Provider<BasketInfoMapper> basketInfoMapperProvider,
      Provider<RestaurantInfoMapper> restaurantInfoMapperProvider,
      Provider<ReviewInfoMapper> reviewInfoMapperProvider,
      Provider<StatusInfoMapper> statusInfoMapperProvider,
      Provider<ConsumerInfoMapper> consumerInfoMapperProvider,
      Provider<PaymentInfoMapper> paymentInfoMapperProvider) {
    // Equivalent to the constructor, keeping the providers in the same order in which newInstance
    // takes its mappers.
    return new OrderMapperFactory(orderInformationMapperProvider, basketInfoMapperProvider, restaurantInfoMapperProvider, reviewInfoMapperProvider, statusInfoMapperProvider, consumerInfoMapperProvider, paymentInfoMapperProvider);
  }

  public static OrderMapper newInstance(OrderInformationMapper orderInformationMapper,
      BasketInfoMapper basketInfoMapper, RestaurantInfoMapper restaurantInfoMapper,
      ReviewInfoMapper reviewInfoMapper, StatusInfoMapper statusInfoMapper,
      ConsumerInfoMapper consumerInfoMapper, PaymentInfoMapper paymentInfoMapper) {
    // Builds directly from ready collaborator instances without touching any provider.
    return new OrderMapper(orderInformationMapper, basketInfoMapper, restaurantInfoMapper, reviewInfoMapper, statusInfoMapper, consumerInfoMapper, paymentInfoMapper);
  }

  @Override
  public OrderMapper get() {
    // Java evaluates arguments left to right, so the providers are queried in the order listed; if
    // one throws, the providers after it are not called and no OrderMapper is built.
    return newInstance(orderInformationMapperProvider.get(), basketInfoMapperProvider.get(), restaurantInfoMapperProvider.get(), reviewInfoMapperProvider.get(), statusInfoMapperProvider.get(), consumerInfoMapperProvider.get(), paymentInfoMapperProvider.get());
  }
}
