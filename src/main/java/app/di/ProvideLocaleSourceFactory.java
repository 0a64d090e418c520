/*
 * Builds the LocaleSource by passing the Application, a CoroutineScope, a CrashLogger, the Country
 * and CoroutineContexts to LocationServiceModule.INSTANCE.createLocationService. There is no
 * module field. The constructor and create() store five providers, and get() resolves all five in
 * parameter order before calling the static provideLocaleSource.
 */
package app.di;

import android.app.Application;

import app.config.Country;
import app.crashreport.CrashLogger;
import app.locale2.LocaleSource;
import app.coroutines.CoroutineContexts;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class ProvideLocaleSourceFactory implements Factory<LocaleSource> {
    private final Provider<Application> applicationProvider;
    private final Provider<CoroutineScope> scopeProvider;
    private final Provider<CrashLogger> crashLoggerProvider;
    private final Provider<Country> countryProvider;
    private final Provider<CoroutineContexts> coroutineContextsProvider;

    /**
     * Only stores the providers. None is resolved until get() runs.
     */
    public ProvideLocaleSourceFactory(
            Provider<Application> applicationProvider,
            Provider<CoroutineScope> scopeProvider,
            Provider<CrashLogger> crashLoggerProvider,
            Provider<Country> countryProvider,
            Provider<CoroutineContexts> coroutineContextsProvider) {
        this.applicationProvider = applicationProvider;
        this.scopeProvider = scopeProvider;
        this.crashLoggerProvider = crashLoggerProvider;
        this.countryProvider = countryProvider;
        this.coroutineContextsProvider = coroutineContextsProvider;
    }

    public static ProvideLocaleSourceFactory create(
            Provider<Application> applicationProvider,
            Provider<CoroutineScope> scopeProvider,
            Provider<CrashLogger> crashLoggerProvider,
            Provider<Country> countryProvider,
            Provider<CoroutineContexts> coroutineContextsProvider) {
        return new ProvideLocaleSourceFactory(
                applicationProvider, scopeProvider, crashLoggerProvider, countryProvider, coroutineContextsProvider);
    }

    public static LocaleSource provideLocaleSource(
            Application application,
            CoroutineScope coroutineScope,
            CrashLogger crashLogger,
            Country country,
            CoroutineContexts coroutineContexts) {
        // Delegates to the module method createLocationService. checkNotNullFromProvides throws
        // NullPointerException if it returns null, so a null LocaleSource is never handed back.
        return Preconditions.checkNotNullFromProvides(
                LocationServiceModule.INSTANCE.createLocationService(
                        application,
                        coroutineScope,
                        crashLogger,
                        country,
                        coroutineContexts));
    }

    @Override
    public LocaleSource get() {
        // Each call resolves a fresh set of the five inputs. A change in what the Country provider
        // returns therefore reaches only LocaleSource instances built afterwards.
        return provideLocaleSource(
                applicationProvider.get(),
                scopeProvider.get(),
                crashLoggerProvider.get(),
                countryProvider.get(),
                coroutineContextsProvider.get());
    }
}
