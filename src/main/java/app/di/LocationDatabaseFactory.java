/*
 * Supplies the LocationDatabase by passing the Application to
 * LocationDatabaseModule.provideLocationDatabase. This class keeps no database between calls, so
 * each get() asks the module again, and whether one database object is shared is decided outside
 * this factory.
 */
package app.di;

import android.app.Application;
import com.renvalio.location.api.db.recentsearch.LocationDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocationDatabaseFactory implements Factory<LocationDatabase> {
  private final Provider<Application> application;

  private final LocationDatabaseModule module;

  public LocationDatabaseFactory(LocationDatabaseModule module, Provider<Application> application) {
    this.module = module;
    this.application = application;
  }

  public static LocationDatabaseFactory create(LocationDatabaseModule module, Provider<Application> application) {
    return new LocationDatabaseFactory(module, application);
  }

  /**
   * A null database from the module fails here with a NullPointerException.
   */
  public static LocationDatabase provide(LocationDatabaseModule module, Application application) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLocationDatabase(application));
  }

  @Override
  public LocationDatabase get() {
    return provide(this.module, this.application.get());
  }
}
