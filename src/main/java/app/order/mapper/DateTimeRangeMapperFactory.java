/*
 * Dagger factory for DateTimeRangeMapper with no dependencies; create() returns one shared factory
 * and get() builds a new mapper each time.
 */
package app.order.mapper;

import dagger.internal.Factory;

public final class DateTimeRangeMapperFactory implements Factory<DateTimeRangeMapper> {
  public static DateTimeRangeMapperFactory create() {
    return InstanceHolder.getInstance();
  }

  public static DateTimeRangeMapper newInstance() {
    return new DateTimeRangeMapper();
  }

  @Override
  public DateTimeRangeMapper get() {
    return newInstance();
  }

  /**
   * The JVM initializes this holder on first use, so the shared factory is created lazily and only
   * once.
   */
  private static final class InstanceHolder {
    private static final DateTimeRangeMapperFactory INSTANCE = new DateTimeRangeMapperFactory();

    static DateTimeRangeMapperFactory getInstance() {
      return INSTANCE;
    }
  }
}
