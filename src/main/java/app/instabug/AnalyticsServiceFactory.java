package app.instabug;

import android.app.Application;

import app.config.Country;
import app.config.EnvironmentResolver;
import auth.AuthStateProvider;
import buildconfig.AppBuildConfig;
import preferences.AppPreferences;

/**
 * Each get() resolves all seven providers and creates a new InstabugManager. The wiring follows
 * parameter position and type, not field names. For example, preferencesProvider supplies the
 * AuthStateProvider.
 */
public final class AnalyticsServiceFactory implements xp0.e_2<InstabugManager> {
    private final ms0.a_2<Application> applicationProvider;
    private final ms0.a_2<AuthStateProvider> preferencesProvider;
    private final ms0.a_2<Country> apiProvider;
    private final ms0.a_2<AppPreferences> deviceInfoProvider;
    private final ms0.a_2<EnvironmentResolver> networkProvider;
    private final ms0.a_2<AppBuildConfig> crashReporterProvider;
    private final ms0.a_2<InstabugConfigProvider> storageProvider;

    public AnalyticsServiceFactory(ms0.a_2<Application> applicationProvider, ms0.a_2<AuthStateProvider> preferencesProvider, ms0.a_2<Country> apiProvider, ms0.a_2<AppPreferences> deviceInfoProvider, ms0.a_2<EnvironmentResolver> networkProvider, ms0.a_2<AppBuildConfig> crashReporterProvider, ms0.a_2<InstabugConfigProvider> storageProvider) {
        this.applicationProvider = applicationProvider;
        this.preferencesProvider = preferencesProvider;
        this.apiProvider = apiProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.networkProvider = networkProvider;
        this.crashReporterProvider = crashReporterProvider;
        this.storageProvider = storageProvider;
    }

    public static AnalyticsServiceFactory create(ms0.a_2<Application> applicationProvider, ms0.a_2<AuthStateProvider> preferencesProvider, ms0.a_2<Country> apiProvider, ms0.a_2<AppPreferences> deviceInfoProvider, ms0.a_2<EnvironmentResolver> networkProvider, ms0.a_2<AppBuildConfig> crashReporterProvider, ms0.a_2<InstabugConfigProvider> storageProvider) {
        return new AnalyticsServiceFactory(applicationProvider, preferencesProvider, apiProvider, deviceInfoProvider, networkProvider, crashReporterProvider, storageProvider);
    }

    /**
     * The order must match the InstabugManager constructor: Application, AuthStateProvider,
     * Country, AppPreferences, EnvironmentResolver, AppBuildConfig, InstabugConfigProvider.
     */
    public static InstabugManager newInstance(Application application, AuthStateProvider preferences, Country api, AppPreferences deviceInfo, EnvironmentResolver network, AppBuildConfig crashReporter, InstabugConfigProvider storage) {
        return new InstabugManager(application, preferences, api, deviceInfo, network, crashReporter, storage);
    }

    @Override
    public InstabugManager get() {
        // Providers are resolved left to right, in parameter order.
        return newInstance(applicationProvider.get(), preferencesProvider.get(), apiProvider.get(), deviceInfoProvider.get(), networkProvider.get(), crashReporterProvider.get(), storageProvider.get());
    }
}
