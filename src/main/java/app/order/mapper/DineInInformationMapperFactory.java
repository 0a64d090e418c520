/*
 * Supplies dependency-free DineInInformationMapper instances through Dagger's Factory interface,
 * reusing one factory from create() while get() builds a fresh mapper per call.
 */
package app.order.mapper;

import dagger.internal.Factory;

public final class DineInInformationMapperFactory implements Factory<DineInInformationMapper> {
  public static DineInInformationMapperFactory create() {
    return InstanceHolder.getInstance();
  }

  public static DineInInformationMapper newInstance() {
    return new DineInInformationMapper();
  }

  @Override
  public DineInInformationMapper get() {
    // Nothing is cached, so two get() calls return two distinct mappers.
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final DineInInformationMapperFactory INSTANCE = new DineInInformationMapperFactory();

    static DineInInformationMapperFactory getInstance() {
      return INSTANCE;
    }
  }
}
