/*
 * Supplies an AppDatabase by passing the Application from its provider to
 * TrackerModule.provideAppTracker. There is no static create, so callers use the constructor.
 */
package app.di;

import android.app.Application;

import database.AppDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseFactory implements Factory<AppDatabase> {
  private final TrackerModule module;

  private final Provider<Application> application;

  public DatabaseFactory(TrackerModule module, Provider<Application> application) {
    this.module = module;
    this.application = application;
  }

  @Override
  public AppDatabase get() {
    return provideDatabase(this.module, this.application.get());
  }

  public static AppDatabase provideDatabase(TrackerModule trackerModule, Application application) {
    // Throws NullPointerException if the module returns null, and each get() makes this call
    // again.
    return Preconditions.checkNotNullFromProvides(
        trackerModule.provideAppTracker(application));
  }
}
