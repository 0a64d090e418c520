package app.di;

import app.setup.ComponentConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import environment.Environment;
import javax.inject.Provider;

/**
 * Supplies the Environment that CoreConfigModule.provideEnvironment returns for the ComponentConfig.
 */
public final class ProvideEnvironmentFactory implements Factory<Environment> {
    private final CoreConfigModule module;
    private final Provider<ComponentConfig> providerSource;

    public ProvideEnvironmentFactory(CoreConfigModule module, Provider<ComponentConfig> providerSource) {
        this.module = module;
        this.providerSource = providerSource;
    }

    public static ProvideEnvironmentFactory create(CoreConfigModule module, Provider<ComponentConfig> providerSource) {
        return new ProvideEnvironmentFactory(module, providerSource);
    }

    public static Environment provideEnvironment(CoreConfigModule module, ComponentConfig configSource) {
        return Preconditions.checkNotNullFromProvides(module.provideEnvironment(configSource));
    }

    /**
     * The ComponentConfig is resolved per call. No Environment is held here, so each get() consults
     * the module again.
     */
    @Override
    public Environment get() {
        return provideEnvironment(module, providerSource.get());
    }
}
