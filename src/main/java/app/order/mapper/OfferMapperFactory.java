/*
 * Supplies OfferMapper instances for Dagger; the mapper has no dependencies, so one shared factory
 * serves all callers and each get() constructs a new mapper.
 */
package app.order.mapper;

import dagger.internal.Factory;

public final class OfferMapperFactory implements Factory<OfferMapper> {
  public static OfferMapperFactory create() {
    return InstanceHolder.getInstance();
  }

  public static OfferMapper newInstance() {
    return new OfferMapper();
  }

  @Override
  public OfferMapper get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final OfferMapperFactory INSTANCE = new OfferMapperFactory();

    static OfferMapperFactory getInstance() {
      return INSTANCE;
    }
  }
}
