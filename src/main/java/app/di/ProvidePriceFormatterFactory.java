/*
 * Provides a PriceFormatter by passing the Country, resolved on each get(), through the static
 * provideGateway to NetworkModule2.provideDistanceFormatter.
 */
package app.di;

import app.config.Country;
import app.format.PriceFormatter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidePriceFormatterFactory implements Factory<PriceFormatter> {
    private final NetworkModule2 module;
    private final Provider<Country> hostProvider;

    public ProvidePriceFormatterFactory(NetworkModule2 module, Provider<Country> hostProvider) {
        this.module = module;
        this.hostProvider = hostProvider;
    }

    public static ProvidePriceFormatterFactory create(NetworkModule2 module, Provider<Country> hostProvider) {
        return new ProvidePriceFormatterFactory(module, hostProvider);
    }

    public static PriceFormatter provideGateway(NetworkModule2 module, Country country) {
        // The result depends on the Country passed in. Nothing is cached, so a later get() uses
        // whatever Country the provider returns at that time.
        return Preconditions.e(module.provideDistanceFormatter(country));
    }

    @Override
    public PriceFormatter get() {
        return provideGateway(module, hostProvider.get());
    }
}
