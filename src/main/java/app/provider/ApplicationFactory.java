/*
 * Builds a LocationEnabledChecker around the Application, reading the application from its
 * provider on every get() and creating a new checker each time; provide does the same from a given
 * Application without a factory instance.
 */
package app.provider;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ApplicationFactory implements Factory<LocationEnabledChecker> {

    private final Provider<Application> applicationProvider;

    public ApplicationFactory(final Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public LocationEnabledChecker get() {
        return provide(applicationProvider.get());
    }

    public static ApplicationFactory create(final Provider<Application> applicationProvider) {
        return new ApplicationFactory(applicationProvider);
    }

    public static LocationEnabledChecker provide(Application application) {
        return new LocationEnabledChecker(application);
    }
}
