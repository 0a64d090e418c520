/*
 * Produces a LogstashInterceptor from an EventLogger, a ConnectivityManager and a
 * NetworkErrorMapper via the held NetworkModule's provideLogstashInterceptor. The providers are
 * stored at construction and resolved only inside get. get passes the three values to the static
 * provideNetworkMonitor, which makes the null-checked module call.
 */
package app.di;

import android.net.ConnectivityManager;

import logging.EventLogger;
import app.interceptors.LogstashInterceptor;
import app.network.NetworkErrorMapper;

public final class NetworkMonitorFactory implements dagger.internal.Factory<LogstashInterceptor> {

  private final NetworkModule module;

  /**
   * settingsProvider yields the EventLogger, and storageProvider below yields the
   * NetworkErrorMapper; the module receives them by position in that order.
   */
  private final javax.inject.Provider<EventLogger> settingsProvider;

  private final javax.inject.Provider<ConnectivityManager> connectivityManagerProvider;

  private final javax.inject.Provider<NetworkErrorMapper> storageProvider;

  public NetworkMonitorFactory(NetworkModule module, javax.inject.Provider<EventLogger> settingsProvider,
      javax.inject.Provider<ConnectivityManager> connectivityManagerProvider,
      javax.inject.Provider<NetworkErrorMapper> storageProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.storageProvider = storageProvider;
  }

  public static LogstashInterceptor provideNetworkMonitor(NetworkModule instance,
      EventLogger settings, ConnectivityManager connectivityManager,
      NetworkErrorMapper storage) {
    // A null interceptor from the module throws NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLogstashInterceptor(settings, connectivityManager, storage));
  }

  public static NetworkMonitorFactory create(NetworkModule module,
      javax.inject.Provider<EventLogger> settingsProvider,
      javax.inject.Provider<ConnectivityManager> connectivityManagerProvider,
      javax.inject.Provider<NetworkErrorMapper> storageProvider) {
    return new NetworkMonitorFactory(module, settingsProvider, connectivityManagerProvider, storageProvider);
  }

  @Override
  public LogstashInterceptor get() {
    // The providers are resolved in argument order: logger, then connectivity manager, then error
    // mapper.
    return provideNetworkMonitor(module, settingsProvider.get(), connectivityManagerProvider
        .get(), storageProvider.get());
  }
}
