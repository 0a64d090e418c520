package app.di;

import configuration.ConfigSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import environment.Environment2;
import javax.inject.Provider;

/**
 * Supplies the Environment2 that CoreConfigModule.provideEnvironment returns for the ConfigSource.
 */
public final class ProvideEnvironmentFactory implements Factory<Environment2> {
    private final CoreConfigModule module;
    private final Provider<ConfigSource> providerSource;

    public ProvideEnvironmentFactory(CoreConfigModule module, Provider<ConfigSource> providerSource) {
        this.module = module;
        this.providerSource = providerSource;
    }

    public static ProvideEnvironmentFactory create(CoreConfigModule module, Provider<ConfigSource> providerSource) {
        return new ProvideEnvironmentFactory(module, providerSource);
    }

    public static Environment2 provideEnvironment(CoreConfigModule module, ConfigSource configSource) {
        return Preconditions.e(module.provideEnvironment(configSource));
    }

    /**
     * The ConfigSource is resolved per call. No Environment2 is held here, so each get() consults
     * the module again.
     */
    @Override
    public Environment2 get() {
        return provideEnvironment(module, providerSource.get());
    }
}
