/*
 * Supplies the Resources for an Application taken from its provider, resolved through
 * ResourcesModule.INSTANCE. It has no static create, so callers use the constructor.
 */
package app.di;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResourcesFactory implements Factory<Resources> {
  private final Provider<Application> application;

  public ResourcesFactory(Provider<Application> application) {
    this.application = application;
  }

  @Override
  public Resources get() {
    // Resolves the Application on every call and keeps nothing between calls.
    return provideResources(this.application.get());
  }

  /**
   * Resolves Resources through the shared ResourcesModule.INSTANCE. A null result throws
   * NullPointerException.
   */
  public static Resources provideResources(Application application) {
    return Preconditions.checkNotNullFromProvides(
        ResourcesModule.INSTANCE.provideResources(application));
  }
}
