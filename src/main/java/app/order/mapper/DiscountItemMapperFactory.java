/*
 * Dagger factory for DiscountItemMapper, which needs nothing injected: create() returns the single
 * shared factory held in InstanceHolder, and get() and newInstance() each construct a new mapper.
 */
package app.order.mapper;

import dagger.internal.Factory;

public final class DiscountItemMapperFactory implements Factory<DiscountItemMapper> {
  public static DiscountItemMapperFactory create() {
    return InstanceHolder.getInstance();
  }

  public static DiscountItemMapper newInstance() {
    return new DiscountItemMapper();
  }

  @Override
  public DiscountItemMapper get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final DiscountItemMapperFactory INSTANCE = new DiscountItemMapperFactory();

    static DiscountItemMapperFactory getInstance() {
      return INSTANCE;
    }
  }
}
