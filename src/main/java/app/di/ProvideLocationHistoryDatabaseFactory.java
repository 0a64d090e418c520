/*
 * Provides the LocationHistoryDatabase by passing the Application, resolved on each get(), to
 * LocationDatabaseModule.provideLocationHistoryDatabase.
 */
package app.di;

import android.app.Application;

import com.telvinor.android.repositories.database.searchhistory.LocationHistoryDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideLocationHistoryDatabaseFactory implements Factory<LocationHistoryDatabase> {
    private final LocationDatabaseModule module;
    private final Provider<Application> applicationProvider;

    public ProvideLocationHistoryDatabaseFactory(LocationDatabaseModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static ProvideLocationHistoryDatabaseFactory create(LocationDatabaseModule module, Provider<Application> applicationProvider) {
        return new ProvideLocationHistoryDatabaseFactory(module, applicationProvider);
    }

    public static LocationHistoryDatabase provideLocationHistoryDatabase(LocationDatabaseModule module, Application application) {
        // checkNotNullFromProvides turns a null database from the module into a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideLocationHistoryDatabase(application));
    }

    @Override
    public LocationHistoryDatabase get() {
        // This factory keeps no instance. Reusing one database across calls therefore depends on
        // the module or on how this factory is wrapped.
        return provideLocationHistoryDatabase(module, applicationProvider.get());
    }
}
