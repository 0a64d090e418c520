/*
 * Supplies a PrettyDateFormatter from NetworkModule2.provideDistanceUnitsFormatter. The
 * Application is held directly rather than through a Provider, so every get() reuses the same
 * Application and module objects.
 */
package app.di;

import android.app.Application;
import app.format.PrettyDateFormatter;
import dagger.internal.Factory;

public final class AuthContextFactory implements Factory<PrettyDateFormatter> {
  private final NetworkModule2 module;

  private final Application application;

  public AuthContextFactory(NetworkModule2 module, Application application) {
    this.module = module;
    this.application = application;
  }

  @Override
  public PrettyDateFormatter get() {
    return provide(module, application);
  }

  public static PrettyDateFormatter provide(NetworkModule2 module, Application application) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDistanceUnitsFormatter(application));
  }
}
