/*
 * Builds a ConsumerInfoMapper for Dagger, drawing its AddressInfoMapper from the held provider,
 * and each get() call constructs a new mapper.
 */
package app.order.mapper;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ConsumerInfoMapperFactory implements Factory<ConsumerInfoMapper> {
  private final Provider<AddressInfoMapper> provider;

  public ConsumerInfoMapperFactory(Provider<AddressInfoMapper> provider) {
    this.provider = provider;
  }

  public static ConsumerInfoMapperFactory create(Provider<AddressInfoMapper> provider) {
    return new ConsumerInfoMapperFactory(provider);
  }

  /**
   * Builds the mapper directly from an AddressInfoMapper the caller already holds, with no
   * provider involved.
   */
  public static ConsumerInfoMapper newInstance(AddressInfoMapper addressInfoMapper) {
    return new ConsumerInfoMapper(addressInfoMapper);
  }

  @Override
  public ConsumerInfoMapper get() {
    return newInstance(provider.get());
  }
}
