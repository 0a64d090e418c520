/*
 * Provides the EnvironmentResolver by passing DebugPreferences, resolved on each get(), to
 * CoreConfigModule.provideDebugConfiguration.
 */
package app.di;

import app.config.EnvironmentResolver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.debug.DebugPreferences;

public final class ProvideEnvironmentResolverFactory implements Factory<EnvironmentResolver> {
    private final CoreConfigModule module;
    private final Provider<DebugPreferences> debugPreferencesProvider;

    public ProvideEnvironmentResolverFactory(CoreConfigModule module, Provider<DebugPreferences> debugPreferencesProvider) {
        this.module = module;
        this.debugPreferencesProvider = debugPreferencesProvider;
    }

    public static ProvideEnvironmentResolverFactory create(CoreConfigModule module, Provider<DebugPreferences> debugPreferencesProvider) {
        return new ProvideEnvironmentResolverFactory(module, debugPreferencesProvider);
    }

    public static EnvironmentResolver provideEnvironmentResolver(CoreConfigModule module, DebugPreferences debugPreferences) {
        // Calls the module method provideDebugConfiguration. checkNotNullFromProvides turns a null
        // result into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideDebugConfiguration(debugPreferences));
    }

    @Override
    public EnvironmentResolver get() {
        // No resolver is stored, so each get() builds one through the module again with the
        // DebugPreferences the provider returns at that moment.
        return provideEnvironmentResolver(module, debugPreferencesProvider.get());
    }
}
