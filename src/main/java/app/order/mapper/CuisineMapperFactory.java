/*
 * Supplies CuisineMapper instances through Dagger's Factory interface; the mapper needs no
 * dependencies, so one shared factory serves every caller and each get() builds a new mapper.
 */
package app.order.mapper;

import dagger.internal.Factory;

public final class CuisineMapperFactory implements Factory<CuisineMapper> {
  public static CuisineMapperFactory create() {
    return InstanceHolder.getInstance();
  }

  public static CuisineMapper newInstance() {
    return new CuisineMapper();
  }

  @Override
  public CuisineMapper get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final CuisineMapperFactory INSTANCE = new CuisineMapperFactory();

    static CuisineMapperFactory getInstance() {
      return INSTANCE;
    }
  }
}
