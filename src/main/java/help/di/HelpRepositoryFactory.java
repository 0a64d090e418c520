package help.di;

import com.google.gson.Gson;

import app.crashreport.CrashLogger;
import helpcentre.StorageProvider;

/**
 * Each get() resolves all three providers and creates a new HelpRepository. No instance is kept.
 */
public final class HelpRepositoryFactory implements xp0.e_2<HelpRepository> {
    private final ms0.a_2<StorageProvider> storageProvider;
    private final ms0.a_2<CrashLogger> loggerProvider;
    private final ms0.a_2<Gson> gsonProvider;

    public HelpRepositoryFactory(ms0.a_2<StorageProvider> storageProvider, ms0.a_2<CrashLogger> loggerProvider, ms0.a_2<Gson> gsonProvider) {
        this.storageProvider = storageProvider;
        this.loggerProvider = loggerProvider;
        this.gsonProvider = gsonProvider;
    }

    public static HelpRepositoryFactory create(ms0.a_2<StorageProvider> storageProvider, ms0.a_2<CrashLogger> loggerProvider, ms0.a_2<Gson> gsonProvider) {
        return new HelpRepositoryFactory(storageProvider, loggerProvider, gsonProvider);
    }

    /**
     * Arguments go to the HelpRepository constructor in this order: storage, crash logger, Gson.
     */
    public static HelpRepository newInstance(StorageProvider storageProvider, CrashLogger crashReporter, Gson gson) {
        return new HelpRepository(storageProvider, crashReporter, gson);
    }

    @Override
    public HelpRepository get() {
        return newInstance(storageProvider.get(), loggerProvider.get(), gsonProvider.get());
    }
}
