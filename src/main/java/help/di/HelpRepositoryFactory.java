/*
 * Dagger factory that builds a HelpRepository from a StorageProvider, a CrashLogger and a Gson;
 * create and the constructor only keep the providers, and get() resolves all three and hands them
 * to newInstance.
 */
package help.di;

import com.google.gson.Gson;

import app.crashreport.CrashLogger;
import helpcentre.StorageProvider;

public final class HelpRepositoryFactory implements dagger.internal.Factory<HelpRepository> {
    private final javax.inject.Provider<StorageProvider> storageProvider;
    private final javax.inject.Provider<CrashLogger> loggerProvider;
    private final javax.inject.Provider<Gson> gsonProvider;

    public HelpRepositoryFactory(javax.inject.Provider<StorageProvider> storageProvider, javax.inject.Provider<CrashLogger> loggerProvider, javax.inject.Provider<Gson> gsonProvider) {
        this.storageProvider = storageProvider;
        this.loggerProvider = loggerProvider;
        this.gsonProvider = gsonProvider;
    }

    public static HelpRepositoryFactory create(javax.inject.Provider<StorageProvider> storageProvider, javax.inject.Provider<CrashLogger> loggerProvider, javax.inject.Provider<Gson> gsonProvider) {
        return new HelpRepositoryFactory(storageProvider, loggerProvider, gsonProvider);
    }

    /**
     * Usable without Dagger when the three values are at hand; the CrashLogger from loggerProvider
     * arrives here as crashReporter.
     */
    public static HelpRepository newInstance(StorageProvider storageProvider, CrashLogger crashReporter, Gson gson) {
        return new HelpRepository(storageProvider, crashReporter, gson);
    }

    @Override
    public HelpRepository get() {
        // Each call builds a new HelpRepository.
        return newInstance(storageProvider.get(), loggerProvider.get(), gsonProvider.get());
    }
}
