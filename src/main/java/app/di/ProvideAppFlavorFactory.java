/*
 * Supplies the AppFlavor by passing a ConfigSource, resolved from the stored provider on each
 * get(), to CoreModule.provideAppConfig.
 */
package app.di;

import app.config.AppFlavor;
import configuration.ConfigSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideAppFlavorFactory implements Factory<AppFlavor> {
    private final CoreModule module;
    private final Provider<ConfigSource> providerSource;

    public ProvideAppFlavorFactory(CoreModule module, Provider<ConfigSource> providerSource) {
        this.module = module;
        this.providerSource = providerSource;
    }

    public static ProvideAppFlavorFactory create(CoreModule module, Provider<ConfigSource> providerSource) {
        return new ProvideAppFlavorFactory(module, providerSource);
    }

    public static AppFlavor provideAppFlavor(CoreModule module, ConfigSource configSource) {
        // Calls the module method provideAppConfig and returns its result, after passing it
        // through Preconditions.e, as the AppFlavor.
        return Preconditions.e(module.provideAppConfig(configSource));
    }

    @Override
    public AppFlavor get() {
        return provideAppFlavor(module, providerSource.get());
    }
}
