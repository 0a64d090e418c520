package app.di;

import android.app.Application;

import database.AppDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseFactory implements Factory<AppDatabase> {
  @Override
  public AppDatabase get() {
    return provideDatabase(null, null);
  }

  /**
   * Builds AppDatabase through TrackerModule.provideAppTracker. A null result throws
   * NullPointerException.
   */
  public static AppDatabase provideDatabase(TrackerModule trackerModule, Application application) {
    return Preconditions.checkNotNullFromProvides(
        trackerModule.provideAppTracker(application));
  }
}
