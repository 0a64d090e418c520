/*
 * Produces a ConnectivityChecker from a ConnectivityManager and Preferences through the held
 * NetworkModule2 instance. get resolves both providers on every call and routes them through the
 * static provideConnectivityChecks, which null-checks the module's result.
 */
package app.di;

import android.net.ConnectivityManager;

import app.util.ConnectivityChecker;
import preferences.Preferences;

public final class ConnectivityChecksFactory implements dagger.internal.Factory<ConnectivityChecker> {

  private final NetworkModule2 module;

  private final javax.inject.Provider<ConnectivityManager> connectivityManagerProvider;

  private final javax.inject.Provider<Preferences> preferencesProvider;

  public ConnectivityChecksFactory(NetworkModule2 module,
      javax.inject.Provider<ConnectivityManager> connectivityManagerProvider,
      javax.inject.Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static ConnectivityChecker provideConnectivityChecks(NetworkModule2 instance,
      ConnectivityManager connectivityManager, Preferences preferences) {
    // A null from provideConnectivityChecker makes checkNotNullFromProvides throw
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideConnectivityChecker(connectivityManager, preferences));
  }

  /**
   * Mirrors the constructor and only stores the providers without calling them, so no dependency
   * is resolved until get runs. Each get then performs fresh lookups, and nothing is cached here.
   */
  public static ConnectivityChecksFactory create(NetworkModule2 module,
      javax.inject.Provider<ConnectivityManager> connectivityManagerProvider,
      javax.inject.Provider<Preferences> preferencesProvider) {
    return new ConnectivityChecksFactory(module, connectivityManagerProvider, preferencesProvider);
  }

  @Override
  public ConnectivityChecker get() {
    return provideConnectivityChecks(module, connectivityManagerProvider.get(), preferencesProvider.get());
  }
}
