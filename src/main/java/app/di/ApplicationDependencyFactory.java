package app.di;

import android.app.Application;

import remoteconfig.BundledConfigurationReader;

/**
 * There is no module field, because the shared ConfigurationModule.INSTANCE is used. Only the
 * Application has to be supplied.
 */
public final class ApplicationDependencyFactory implements xp0.e_2<BundledConfigurationReader> {

  private final ms0.a_2<Application> applicationProvider;

  public ApplicationDependencyFactory(ms0.a_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static BundledConfigurationReader provideApplicationDependency(Application application) {
    return xp0.h_2.e(ConfigurationModule.INSTANCE.provideBundledConfigurationReaderFactory(application));
  }

  public static ApplicationDependencyFactory create(
      ms0.a_2<Application> applicationProvider) {
    return new ApplicationDependencyFactory(applicationProvider);
  }

  @Override
  public BundledConfigurationReader get() {
    // The Application is looked up on every get(), and the configuration module is called again
    // each time.
    return provideApplicationDependency(applicationProvider.get());
  }
}
