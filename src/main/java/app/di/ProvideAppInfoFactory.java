/*
 * Provides AppInfo from the Application through CoreConfigModule.provideAppInfo, resolving the
 * Application on each get().
 */
package app.di;

import android.app.Application;

import app.config.AppInfo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideAppInfoFactory implements Factory<AppInfo> {
    private final CoreConfigModule module;
    private final Provider<Application> applicationProvider;

    public ProvideAppInfoFactory(CoreConfigModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static ProvideAppInfoFactory create(CoreConfigModule module, Provider<Application> applicationProvider) {
        return new ProvideAppInfoFactory(module, applicationProvider);
    }

    public static AppInfo provideAppInfo(CoreConfigModule module, Application application) {
        // checkNotNullFromProvides throws NullPointerException when the module returns null, so a
        // null AppInfo fails here rather than where it is injected.
        return Preconditions.checkNotNullFromProvides(module.provideAppInfo(application));
    }

    @Override
    public AppInfo get() {
        return provideAppInfo(module, applicationProvider.get());
    }
}
