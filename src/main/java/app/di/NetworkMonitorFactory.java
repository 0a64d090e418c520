package app.di;

import android.net.ConnectivityManager;

import logging.EventLogger;
import app.interceptors.LogstashInterceptor;
import app.network.NetworkErrorMapper;

/**
 * Creates the LogstashInterceptor through NetworkModule. Go by type, not name: settingsProvider
 * supplies the EventLogger and storageProvider the NetworkErrorMapper.
 */
public final class NetworkMonitorFactory implements xp0.e_2<LogstashInterceptor> {

  private final NetworkModule module;

  private final ms0.a_2<EventLogger> settingsProvider;

  private final ms0.a_2<ConnectivityManager> connectivityManagerProvider;

  private final ms0.a_2<NetworkErrorMapper> storageProvider;

  public NetworkMonitorFactory(NetworkModule module, ms0.a_2<EventLogger> settingsProvider,
      ms0.a_2<ConnectivityManager> connectivityManagerProvider,
      ms0.a_2<NetworkErrorMapper> storageProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.storageProvider = storageProvider;
  }

  public static LogstashInterceptor provideNetworkMonitor(NetworkModule instance,
      EventLogger settings, ConnectivityManager connectivityManager,
      NetworkErrorMapper storage) {
    return xp0.h_2.e(instance.provideLogstashInterceptor(settings, connectivityManager, storage));
  }

  public static NetworkMonitorFactory create(NetworkModule module,
      ms0.a_2<EventLogger> settingsProvider,
      ms0.a_2<ConnectivityManager> connectivityManagerProvider,
      ms0.a_2<NetworkErrorMapper> storageProvider) {
    return new NetworkMonitorFactory(module, settingsProvider, connectivityManagerProvider, storageProvider);
  }

  @Override
  public LogstashInterceptor get() {
    // All three dependencies are requested afresh on each get(), in argument order, before the
    // module is called.
    return provideNetworkMonitor(module, settingsProvider.get(), connectivityManagerProvider
        .get(), storageProvider.get());
  }
}
