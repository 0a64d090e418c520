package app.di;

import app.config.Country;
import configuration.ConfigSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the Country that CoreConfigModule.provideCountryCode returns for the ConfigSource.
 */
public final class ProvideCountryFactory implements Factory<Country> {
    private final CoreConfigModule module;
    private final Provider<ConfigSource> providerSource;

    public ProvideCountryFactory(CoreConfigModule module, Provider<ConfigSource> providerSource) {
        this.module = module;
        this.providerSource = providerSource;
    }

    public static ProvideCountryFactory create(CoreConfigModule module, Provider<ConfigSource> providerSource) {
        return new ProvideCountryFactory(module, providerSource);
    }

    public static Country provideCountry(CoreConfigModule module, ConfigSource configSource) {
        return Preconditions.e(module.provideCountryCode(configSource));
    }

    /**
     * Each get() resolves the ConfigSource and asks the module again, and no Country is kept here.
     */
    @Override
    public Country get() {
        return provideCountry(module, providerSource.get());
    }
}
