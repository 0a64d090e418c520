package app.tellenia;

import com.privomex.tellenia.api.network.TelleNiaService;

import ux0.t_2;

import app.config.AppConfiguration;

import ms0.a_2;

import xp0.e_2;
import xp0.h_2;

public final class TelleNiaServiceFactory implements e_2<TelleNiaService> {

    private final a_2<t_2> retrofitProvider;
    private final a_2<AppConfiguration> configProvider;

    public TelleNiaServiceFactory(final a_2<t_2> retrofitProvider, final a_2<AppConfiguration> configProvider) {
        this.retrofitProvider = retrofitProvider;
        this.configProvider = configProvider;
    }

    @Override
    public TelleNiaService get() {
        // Both providers are queried on every call.
        return provide(retrofitProvider.get(), configProvider.get());
    }

    public static TelleNiaServiceFactory create(final a_2<t_2> retrofitProvider,
                                                  final a_2<AppConfiguration> configProvider) {
        return new TelleNiaServiceFactory(retrofitProvider, configProvider);
    }

    public static TelleNiaService provide(t_2 retrofit, AppConfiguration config) {
        // Creation is delegated to the shared TelleNiaApiFactory.instance, using the given t_2
        // value and config.
        return h_2.e(TelleNiaApiFactory.instance.createService(retrofit, config));
    }
}
