/*
 * Provides the String that AccountModule.INSTANCE.provideAccountType derives from the Application.
 * ProvideAccountRepositoryFactory takes a provider of this same type.
 */
package app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideStringFactory implements Factory<String> {
    private final Provider<Application> applicationProvider;

    public ProvideStringFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static ProvideStringFactory create(Provider<Application> applicationProvider) {
        return new ProvideStringFactory(applicationProvider);
    }

    public static String provideString(Application application) {
        // checkNotNullFromProvides turns a null from provideAccountType into a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(AccountModule.INSTANCE.provideAccountType(application));
    }

    @Override
    public String get() {
        return provideString(applicationProvider.get());
    }
}
