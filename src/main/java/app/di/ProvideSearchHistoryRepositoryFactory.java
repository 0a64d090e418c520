/*
 * Provides the LocationHistoryRepository by passing a LocationHistoryDatabase, resolved on each
 * get(), to LocationDatabaseModule.provideLocationHistoryRepository.
 */
package app.di;

import com.telvinor.android.repositories.database.searchhistory.LocationHistoryDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import location.history.LocationHistoryRepository;

public final class ProvideSearchHistoryRepositoryFactory implements Factory<LocationHistoryRepository> {
    private final LocationDatabaseModule module;
    /**
     * Provider of the database type that ProvideLocationHistoryDatabaseFactory yields. It is
     * resolved only inside get().
     */
    private final Provider<LocationHistoryDatabase> databaseProvider;

    public ProvideSearchHistoryRepositoryFactory(LocationDatabaseModule module, Provider<LocationHistoryDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static ProvideSearchHistoryRepositoryFactory create(LocationDatabaseModule module, Provider<LocationHistoryDatabase> databaseProvider) {
        return new ProvideSearchHistoryRepositoryFactory(module, databaseProvider);
    }

    public static LocationHistoryRepository provideSearchHistoryRepository(LocationDatabaseModule module, LocationHistoryDatabase locationHistoryDatabase) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so the
        // returned repository is never null.
        return Preconditions.checkNotNullFromProvides(module.provideLocationHistoryRepository(locationHistoryDatabase));
    }

    @Override
    public LocationHistoryRepository get() {
        return provideSearchHistoryRepository(module, databaseProvider.get());
    }
}
