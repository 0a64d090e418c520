/*
 * Builds an InstabugManager for Dagger from seven providers: get() pulls one value from each
 * provider and hands them, in order, to the static newInstance, which calls the InstabugManager
 * constructor. create and the public constructor only store the providers, so no dependency is
 * resolved until get() runs. newInstance can also be called directly with ready values, without
 * any providers.
 */
package app.instabug;

import android.app.Application;

import app.config.Country;
import app.config.EnvironmentResolver;
import auth.AuthStateProvider;
import buildconfig.AppBuildConfig;
import preferences.AppPreferences;

public final class AnalyticsServiceFactory implements dagger.internal.Factory<InstabugManager> {
    /**
     * Each field reaches InstabugManager by its position, not by its name: preferencesProvider
     * yields the AuthStateProvider, apiProvider the Country, deviceInfoProvider the
     * AppPreferences, networkProvider the EnvironmentResolver, crashReporterProvider the
     * AppBuildConfig and storageProvider the InstabugConfigProvider.
     */
    private final javax.inject.Provider<Application> applicationProvider;
    private final javax.inject.Provider<AuthStateProvider> preferencesProvider;
    private final javax.inject.Provider<Country> apiProvider;
    private final javax.inject.Provider<AppPreferences> deviceInfoProvider;
    private final javax.inject.Provider<EnvironmentResolver> networkProvider;
    private final javax.inject.Provider<AppBuildConfig> crashReporterProvider;
    private final javax.inject.Provider<InstabugConfigProvider> storageProvider;

    public AnalyticsServiceFactory(javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<AuthStateProvider> preferencesProvider, javax.inject.Provider<Country> apiProvider, javax.inject.Provider<AppPreferences> deviceInfoProvider, javax.inject.Provider<EnvironmentResolver> networkProvider, javax.inject.Provider<AppBuildConfig> crashReporterProvider, javax.inject.Provider<InstabugConfigProvider> storageProvider) {
        this.applicationProvider = applicationProvider;
        this.preferencesProvider = preferencesProvider;
        this.apiProvider = apiProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.networkProvider = networkProvider;
        this.crashReporterProvider = crashReporterProvider;
        this.storageProvider = storageProvider;
    }

    public static AnalyticsServiceFactory create(javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<AuthStateProvider> preferencesProvider, javax.inject.Provider<Country> apiProvider, javax.inject.Provider<AppPreferences> deviceInfoProvider, javax.inject.Provider<EnvironmentResolver> networkProvider, javax.inject.Provider<AppBuildConfig> crashReporterProvider, javax.inject.Provider<InstabugConfigProvider> storageProvider) {
        return new AnalyticsServiceFactory(applicationProvider, preferencesProvider, apiProvider, deviceInfoProvider, networkProvider, crashReporterProvider, storageProvider);
    }

    public static InstabugManager newInstance(Application application, AuthStateProvider preferences, Country api, AppPreferences deviceInfo, EnvironmentResolver network, AppBuildConfig crashReporter, InstabugConfigProvider storage) {
        return new InstabugManager(application, preferences, api, deviceInfo, network, crashReporter, storage);
    }

    /**
     * Each call constructs a new InstabugManager; the providers are asked in argument order, left
     * to right, and whether they hand back shared or new instances depends on how they are scoped.
     */
    @Override
    public InstabugManager get() {
        return newInstance(applicationProvider.get(), preferencesProvider.get(), apiProvider.get(), deviceInfoProvider.get(), networkProvider.get(), crashReporterProvider.get(), storageProvider.get());
    }
}
