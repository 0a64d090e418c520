/*
 * Supplies the FacebookWrapper by calling AnalyticsModule.provideFacebookWrapper with the
 * Application, AppConfiguration, AppBuildConfig and Environment. The module object is stored
 * directly, while the four inputs come from providers resolved on every get(). get() delegates to
 * the static provide(), so code that already holds the instances can skip the providers.
 */
package app.di;

import android.app.Application;
import app.config.AppConfiguration;
import dagger.internal.Factory;
import buildconfig.AppBuildConfig;
import environment.Environment;
import facebook.FacebookWrapper;
import javax.inject.Provider;

public final class AppServiceFactory implements Factory<FacebookWrapper> {
  private final Provider<Application> application;

  private final Provider<AppConfiguration> config;

  /**
   * Supplies the AppBuildConfig, the third argument to the module.
   */
  private final Provider<AppBuildConfig> cache;

  private final AnalyticsModule module;

  /**
   * Supplies the Environment, passed last to the module.
   */
  private final Provider<Environment> session;

  public AppServiceFactory(AnalyticsModule module, Provider<Application> application, Provider<AppConfiguration> config, Provider<AppBuildConfig> cache, Provider<Environment> session) {
    this.module = module;
    this.application = application;
    this.config = config;
    this.cache = cache;
    this.session = session;
  }

  public static AppServiceFactory create(AnalyticsModule module, Provider<Application> application, Provider<AppConfiguration> config, Provider<AppBuildConfig> cache, Provider<Environment> session) {
    return new AppServiceFactory(module, application, config, cache, session);
  }

  public static FacebookWrapper provide(AnalyticsModule module, Application application, AppConfiguration appConfiguration, AppBuildConfig buildConfig, Environment environment) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFacebookWrapper(application, appConfiguration, buildConfig, environment));
  }

  @Override
  public FacebookWrapper get() {
    return provide(this.module, this.application.get(), this.config.get(), this.cache.get(), this.session.get());
  }
}
