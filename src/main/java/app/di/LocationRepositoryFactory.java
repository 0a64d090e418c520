/*
 * Supplies the LocationDao by asking LocationDatabaseModule.provideLocationDao to derive it from a
 * LocationDatabase. The database comes from a provider, so each get() first resolves the database
 * and only then obtains the DAO from it.
 */
package app.di;

import com.renvalio.location.api.db.recentsearch.LocationDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.db.recentsearch.LocationDao;

public final class LocationRepositoryFactory implements Factory<LocationDao> {
  private final Provider<LocationDatabase> database;

  private final LocationDatabaseModule module;

  public LocationRepositoryFactory(LocationDatabaseModule module, Provider<LocationDatabase> database) {
    this.module = module;
    this.database = database;
  }

  public static LocationRepositoryFactory create(LocationDatabaseModule module, Provider<LocationDatabase> database) {
    return new LocationRepositoryFactory(module, database);
  }

  public static LocationDao provide(LocationDatabaseModule module, LocationDatabase locationDatabase) {
    // A null DAO from the module raises a NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLocationDao(locationDatabase));
  }

  @Override
  public LocationDao get() {
    return provide(this.module, this.database.get());
  }
}
