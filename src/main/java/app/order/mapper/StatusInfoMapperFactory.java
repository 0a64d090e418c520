/*
 * Assembles a StatusInfoMapper for Dagger from five collaborators: the date-time range, tracking,
 * status history item, upcoming status item and notifications mappers. Each get() resolves all
 * five providers and constructs a new mapper. StatusInfoMapper is itself a dependency of
 * OrderStatusMapperFactory and OrderMapperFactory, which take it through a provider.
 */
package app.order.mapper;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class StatusInfoMapperFactory implements Factory<StatusInfoMapper> {
  /**
   * Held unresolved until get(), so building this factory requests nothing from the providers.
   */
  private final Provider<DateTimeRangeMapper> dateTimeRangeMapperProvider;

  private final Provider<TrackingInfoMapper> trackingInfoMapperProvider;

  private final Provider<StatusHistoryItemMapper> statusHistoryItemMapperProvider;

  private final Provider<StatusUpcomingItemMapper> statusUpcomingItemMapperProvider;

  private final Provider<NotificationsInfoMapper> notificationsInfoMapperProvider;

  public StatusInfoMapperFactory(Provider<DateTimeRangeMapper> dateTimeRangeMapperProvider,
      Provider<TrackingInfoMapper> trackingInfoMapperProvider,
      Provider<StatusHistoryItemMapper> statusHistoryItemMapperProvider,
      Provider<StatusUpcomingItemMapper> statusUpcomingItemMapperProvider,
      Provider<NotificationsInfoMapper> notificationsInfoMapperProvider) {
    this.dateTimeRangeMapperProvider = dateTimeRangeMapperProvider;
    this.trackingInfoMapperProvider = trackingInfoMapperProvider;
    this.statusHistoryItemMapperProvider = statusHistoryItemMapperProvider;
    this.statusUpcomingItemMapperProvider = statusUpcomingItemMapperProvider;
    this.notificationsInfoMapperProvider = notificationsInfoMapperProvider;
  }

  public static StatusInfoMapperFactory create(Provider<DateTimeRangeMapper> dateTimeRangeMapperProvider,
      Provider<TrackingInfoMapper> trackingInfoMapperProvider,
      Provider<StatusHistoryItemMapper> statusHistoryItemMapperProvider,
      Provider<StatusUpcomingItemMapper> statusUpcomingItemMapperProvider,
      Provider<NotificationsInfoMapper> notificationsInfoMapperProvider) {
    return new StatusInfoMapperFactory(dateTimeRangeMapperProvider, trackingInfoMapperProvider, statusHistoryItemMapperProvider, statusUpcomingItemMapperProvider, notificationsInfoMapperProvider);
  }

  /**
   * Constructs from ready collaborators; DateTimeRangeMapperFactory and
   * StatusHistoryItemMapperFactory build two of these types with no dependencies of their own.
   */
  public static StatusInfoMapper newInstance(DateTimeRangeMapper dateTimeRangeMapper,
      TrackingInfoMapper trackingInfoMapper, StatusHistoryItemMapper statusHistoryItemMapper,
      StatusUpcomingItemMapper statusUpcomingItemMapper,
      NotificationsInfoMapper notificationsInfoMapper) {
    return new StatusInfoMapper(dateTimeRangeMapper, trackingInfoMapper, statusHistoryItemMapper, statusUpcomingItemMapper, notificationsInfoMapper);
  }

  @Override
  public StatusInfoMapper get() {
    // Providers are asked left to right as listed; an exception from any of them aborts the build
    // before StatusInfoMapper's constructor runs, and each call yields a separate mapper.
    return newInstance(dateTimeRangeMapperProvider.get(), trackingInfoMapperProvider.get(), statusHistoryItemMapperProvider.get(), statusUpcomingItemMapperProvider.get(), notificationsInfoMapperProvider.get());
  }
}
