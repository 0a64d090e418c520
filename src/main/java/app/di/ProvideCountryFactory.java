package app.di;

import app.config.Country;
import app.setup.ComponentConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the Country that CoreConfigModule.provideCountryCode returns for the ComponentConfig.
 */
public final class ProvideCountryFactory implements Factory<Country> {
    private final CoreConfigModule module;
    private final Provider<ComponentConfig> providerSource;

    public ProvideCountryFactory(CoreConfigModule module, Provider<ComponentConfig> providerSource) {
        this.module = module;
        this.providerSource = providerSource;
    }

    public static ProvideCountryFactory create(CoreConfigModule module, Provider<ComponentConfig> providerSource) {
        return new ProvideCountryFactory(module, providerSource);
    }

    public static Country provideCountry(CoreConfigModule module, ComponentConfig configSource) {
        return Preconditions.checkNotNullFromProvides(module.provideCountryCode(configSource));
    }

    /**
     * Each get() resolves the ComponentConfig and asks the module again, and no Country is kept here.
     */
    @Override
    public Country get() {
        return provideCountry(module, providerSource.get());
    }
}
