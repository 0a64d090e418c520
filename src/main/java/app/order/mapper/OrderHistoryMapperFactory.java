/*
 * Builds an OrderHistoryMapper for Dagger that wraps an OrderMapper, requesting the OrderMapper
 * from the provider anew on each get() call and constructing a new history mapper each time.
 */
package app.order.mapper;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class OrderHistoryMapperFactory implements Factory<OrderHistoryMapper> {
  private final Provider<OrderMapper> provider;

  public OrderHistoryMapperFactory(Provider<OrderMapper> provider) {
    this.provider = provider;
  }

  public static OrderHistoryMapperFactory create(Provider<OrderMapper> provider) {
    return new OrderHistoryMapperFactory(provider);
  }

  public static OrderHistoryMapper newInstance(OrderMapper orderMapper) {
    return new OrderHistoryMapper(orderMapper);
  }

  @Override
  public OrderHistoryMapper get() {
    return newInstance(provider.get());
  }
}
