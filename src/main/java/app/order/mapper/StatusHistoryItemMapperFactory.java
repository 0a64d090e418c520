/*
 * Supplies StatusHistoryItemMapper instances, which need no dependencies, through Dagger's Factory
 * interface; StatusInfoMapperFactory takes this mapper as one of its five inputs.
 */
package app.order.mapper;

import dagger.internal.Factory;

public final class StatusHistoryItemMapperFactory implements Factory<StatusHistoryItemMapper> {
  public static StatusHistoryItemMapperFactory create() {
    return InstanceHolder.getInstance();
  }

  public static StatusHistoryItemMapper newInstance() {
    return new StatusHistoryItemMapper();
  }

  @Override
  public StatusHistoryItemMapper get() {
    return newInstance();
  }

  /**
   * Holds the one shared factory, created on first use.
   */
  private static final class InstanceHolder {
    private static final StatusHistoryItemMapperFactory INSTANCE = new StatusHistoryItemMapperFactory();

    static StatusHistoryItemMapperFactory getInstance() {
      return INSTANCE;
    }
  }
}
