package app.di;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourcesFactory implements Factory<Resources> {
  @Override
  public Resources get() {
    return provideResources(null);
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
