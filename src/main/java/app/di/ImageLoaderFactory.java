/*
 * Supplies a SystemInfoProvider by passing the Application from applicationProvider to the shared
 * ApplicationModule.instance, so the factory stores no module object.
 */
package app.di;

import android.app.Application;

import javax.inject.Provider;
import systeminfo.SystemInfoProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageLoaderFactory implements Factory<SystemInfoProvider> {
  private final Provider<Application> applicationProvider;

  public ImageLoaderFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ImageLoaderFactory create(Provider<Application> applicationProvider) {
    return new ImageLoaderFactory(applicationProvider);
  }

  public static SystemInfoProvider provide(Application applicationProvider) {
    // Throws NullPointerException on a null result; get() resolves the Application and repeats
    // this call each time.
    return Preconditions.checkNotNullFromProvides(
        ApplicationModule.instance.provideSystemInfoProvider(applicationProvider));
  }

  @Override
  public SystemInfoProvider get() {
    return provide(applicationProvider.get());
  }
}
