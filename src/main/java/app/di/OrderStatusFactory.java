/*
 * Supplies a SnowplowTracker by calling AnalyticsModule.provideSnowplowTracker with a
 * SnowplowFactory, a SnowplowConfig, a SnowplowPlatform and a ContextProvider. The module object
 * is held directly, and the four inputs come from providers. get() resolves them in field order
 * and hands them to the static provide, which makes the module call and turns a null result into a
 * NullPointerException.
 */
package app.di;

import analytics.providers.ContextProvider;
import app.snowplow.SnowplowFactory;
import app.snowplow.SnowplowTracker;
import javax.inject.Provider;
import snowplowconfig.SnowplowConfig;
import snowplowconfig.SnowplowPlatform;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderStatusFactory implements Factory<SnowplowTracker> {
  private final AnalyticsModule module;

  private final Provider<SnowplowFactory> repositoryProvider;

  private final Provider<SnowplowConfig> storeProvider;

  private final Provider<SnowplowPlatform> cacheProvider;

  private final Provider<ContextProvider> eventProvider;

  public OrderStatusFactory(
      AnalyticsModule module,
      Provider<SnowplowFactory> repositoryProvider,
      Provider<SnowplowConfig> storeProvider,
      Provider<SnowplowPlatform> cacheProvider,
      Provider<ContextProvider> eventProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
    this.cacheProvider = cacheProvider;
    this.eventProvider = eventProvider;
  }

  public static OrderStatusFactory create(
      AnalyticsModule module,
      Provider<SnowplowFactory> repositoryProvider,
      Provider<SnowplowConfig> storeProvider,
      Provider<SnowplowPlatform> cacheProvider,
      Provider<ContextProvider> eventProvider) {
    return new OrderStatusFactory(
        module, repositoryProvider, storeProvider, cacheProvider, eventProvider);
  }

  /**
   * Argument order must match provideSnowplowTracker: SnowplowFactory, SnowplowConfig,
   * SnowplowPlatform, then ContextProvider.
   */
  public static SnowplowTracker provide(
      AnalyticsModule module,
      SnowplowFactory repositoryProvider,
      SnowplowConfig storeProvider,
      SnowplowPlatform cacheProvider,
      ContextProvider eventProvider) {
    return Preconditions.checkNotNullFromProvides(
        module.provideSnowplowTracker(
            repositoryProvider, storeProvider, cacheProvider, eventProvider));
  }

  @Override
  public SnowplowTracker get() {
    // Queries all four providers on every call and stores none of the results, so each get()
    // returns whatever the module builds from fresh lookups.
    return provide(
        module,
        repositoryProvider.get(),
        storeProvider.get(),
        cacheProvider.get(),
        eventProvider.get());
  }
}
