/*
 * Supplies a TelleNiaService made from a Retrofit instance and the AppConfiguration, both read
 * from providers on every get(). The factory gathers these inputs and guards the result.
 */
package app.tellenia;

import com.privomex.tellenia.api.network.TelleNiaService;

import retrofit2.Retrofit;

import app.config.AppConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TelleNiaServiceFactory implements Factory<TelleNiaService> {

    /**
     * Supplies the Retrofit instance, which createService receives first, ahead of the
     * configuration.
     */
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<AppConfiguration> configProvider;

    public TelleNiaServiceFactory(final Provider<Retrofit> retrofitProvider, final Provider<AppConfiguration> configProvider) {
        this.retrofitProvider = retrofitProvider;
        this.configProvider = configProvider;
    }

    @Override
    public TelleNiaService get() {
        return provide(retrofitProvider.get(), configProvider.get());
    }

    public static TelleNiaServiceFactory create(final Provider<Retrofit> retrofitProvider,
                                                  final Provider<AppConfiguration> configProvider) {
        return new TelleNiaServiceFactory(retrofitProvider, configProvider);
    }

    /**
     * checkNotNullFromProvides throws a NullPointerException when createService returns null, so a
     * null service never leaves this method.
     */
    public static TelleNiaService provide(Retrofit retrofit, AppConfiguration config) {
        // Creation is delegated to the shared TelleNiaApiFactory.instance, using the given Retrofit
        // and config.
        return Preconditions.checkNotNullFromProvides(TelleNiaApiFactory.INSTANCE.createService(retrofit, config));
    }
}
