/*
 * Builds an OrderStatusMapper for Dagger around a StatusInfoMapper obtained from the provider at
 * each get() call.
 */
package app.order.mapper;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class OrderStatusMapperFactory implements Factory<OrderStatusMapper> {
  private final Provider<StatusInfoMapper> statusInfoMapperProvider;

  public OrderStatusMapperFactory(Provider<StatusInfoMapper> statusInfoMapperProvider) {
    this.statusInfoMapperProvider = statusInfoMapperProvider;
  }

  public static OrderStatusMapperFactory create(Provider<StatusInfoMapper> statusInfoMapperProvider) {
    return new OrderStatusMapperFactory(statusInfoMapperProvider);
  }

  public static OrderStatusMapper newInstance(StatusInfoMapper statusInfoMapper) {
    return new OrderStatusMapper(statusInfoMapper);
  }

  @Override
  public OrderStatusMapper get() {
    // StatusInfoMapper is built from five dependencies of its own, so resolving it here may pull
    // in that whole chain first.
    return newInstance(statusInfoMapperProvider.get());
  }
}
