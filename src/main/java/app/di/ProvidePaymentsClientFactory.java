/*
 * Provides a PaymentsClient by passing the Application, resolved on each get(), to
 * CoreModule.providePaymentsClient.
 */
package app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import payments.PaymentsClient;

public final class ProvidePaymentsClientFactory implements Factory<PaymentsClient> {
    private final CoreModule module;
    private final Provider<Application> applicationProvider;

    public ProvidePaymentsClientFactory(CoreModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static ProvidePaymentsClientFactory create(CoreModule module, Provider<Application> applicationProvider) {
        return new ProvidePaymentsClientFactory(module, applicationProvider);
    }

    public static PaymentsClient providePaymentsClient(CoreModule module, Application application) {
        // Passes the module's result through Preconditions.e and returns it. This factory holds no
        // client, so each call yields a separate module result.
        return Preconditions.e(module.providePaymentsClient(application));
    }

    @Override
    public PaymentsClient get() {
        return providePaymentsClient(module, applicationProvider.get());
    }
}
