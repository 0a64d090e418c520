package app.provider;

import android.app.Application;

import ms0.a_2;

import xp0.e_2;

/**
 * Supplies LocationEnabledChecker instances, each built from the Application given by
 * applicationProvider.
 */
public final class ApplicationFactory implements e_2<LocationEnabledChecker> {

    private final a_2<Application> applicationProvider;

    public ApplicationFactory(final a_2<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public LocationEnabledChecker get() {
        // The provider is read again on every call and a new checker is returned; nothing is
        // cached here.
        return provide(applicationProvider.get());
    }

    public static ApplicationFactory create(final a_2<Application> applicationProvider) {
        return new ApplicationFactory(applicationProvider);
    }

    public static LocationEnabledChecker provide(Application application) {
        return new LocationEnabledChecker(application);
    }
}
