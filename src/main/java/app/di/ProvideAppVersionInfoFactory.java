/*
 * Provides AppVersionInfo through CoreConfigModule.provideAppCountryInfo, using the Application
 * that get() resolves on each call.
 */
package app.di;

import android.app.Application;

import app.config.AppVersionInfo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideAppVersionInfoFactory implements Factory<AppVersionInfo> {
    private final CoreConfigModule module;
    private final Provider<Application> applicationProvider;

    public ProvideAppVersionInfoFactory(CoreConfigModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static ProvideAppVersionInfoFactory create(CoreConfigModule module, Provider<Application> applicationProvider) {
        return new ProvideAppVersionInfoFactory(module, applicationProvider);
    }

    public static AppVersionInfo provideAppVersionInfo(CoreConfigModule module, Application application) {
        // Calls the module method provideAppCountryInfo. Its result must not be null, because
        // checkNotNullFromProvides throws NullPointerException otherwise.
        return Preconditions.checkNotNullFromProvides(module.provideAppCountryInfo(application));
    }

    @Override
    public AppVersionInfo get() {
        return provideAppVersionInfo(module, applicationProvider.get());
    }
}
