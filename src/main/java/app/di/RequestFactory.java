/*
 * Supplies the ClientTokenProvider by passing a ConnectivityChecker, a KongTokenServiceClient, the
 * Environment, AppPreferences and a CrashLogger to NetworkModule.provideClientTokenProvider. The
 * module is held as an instance and passed first to the static provide(). The five inputs come
 * from providers resolved on every get(), in the module's parameter order.
 */
package app.di;

import app.crashreport.CrashLogger;
import app.interceptors.ClientTokenProvider;
import app.util.ConnectivityChecker;
import authorization.kong.KongTokenServiceClient;
import dagger.internal.Factory;
import environment.Environment;
import javax.inject.Provider;
import preferences.AppPreferences;

public final class RequestFactory implements Factory<ClientTokenProvider> {
  /**
   * Supplies the ConnectivityChecker, the first argument to the module.
   */
  private final Provider<ConnectivityChecker> client;

  /**
   * Supplies the AppPreferences, the fourth argument to the module.
   */
  private final Provider<AppPreferences> clock;

  private final NetworkModule module;

  /**
   * Supplies the Environment, the third argument to the module.
   */
  private final Provider<Environment> session;

  /**
   * Supplies the CrashLogger, passed last to the module.
   */
  private final Provider<CrashLogger> settings;

  /**
   * Supplies the KongTokenServiceClient, the second argument to the module.
   */
  private final Provider<KongTokenServiceClient> tokenStore;

  public RequestFactory(NetworkModule module, Provider<ConnectivityChecker> client, Provider<KongTokenServiceClient> tokenStore, Provider<Environment> session, Provider<AppPreferences> clock, Provider<CrashLogger> settings) {
    this.module = module;
    this.client = client;
    this.tokenStore = tokenStore;
    this.session = session;
    this.clock = clock;
    this.settings = settings;
  }

  public static RequestFactory create(NetworkModule module, Provider<ConnectivityChecker> client, Provider<KongTokenServiceClient> tokenStore, Provider<Environment> session, Provider<AppPreferences> clock, Provider<CrashLogger> settings) {
    return new RequestFactory(module, client, tokenStore, session, clock, settings);
  }

  public static ClientTokenProvider provide(NetworkModule module, ConnectivityChecker connectivityChecker, KongTokenServiceClient kongTokenServiceClient, Environment environment, AppPreferences appPreferences, CrashLogger crashLogger) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideClientTokenProvider(connectivityChecker, kongTokenServiceClient, environment, appPreferences, crashLogger));
  }

  @Override
  public ClientTokenProvider get() {
    return provide(this.module, this.client.get(), this.tokenStore.get(), this.session.get(), this.clock.get(), this.settings.get());
  }
}
