/*
 * Supplies a BundledConfigurationReader built from the Application by the ConfigurationModule
 * singleton. A container calls get, which resolves the Application from its provider and passes it
 * to the static provideApplicationDependency; that method rejects a null result.
 */
package app.di;

import android.app.Application;

import remoteconfig.BundledConfigurationReader;

public final class ApplicationDependencyFactory implements dagger.internal.Factory<BundledConfigurationReader> {

  private final javax.inject.Provider<Application> applicationProvider;

  public ApplicationDependencyFactory(javax.inject.Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static BundledConfigurationReader provideApplicationDependency(Application application) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so get
    // never yields null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(ConfigurationModule.INSTANCE.provideBundledConfigurationReaderFactory(application));
  }

  public static ApplicationDependencyFactory create(
      javax.inject.Provider<Application> applicationProvider) {
    return new ApplicationDependencyFactory(applicationProvider);
  }

  @Override
  public BundledConfigurationReader get() {
    return provideApplicationDependency(applicationProvider.get());
  }
}
