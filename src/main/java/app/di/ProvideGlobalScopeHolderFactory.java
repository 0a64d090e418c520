/*
 * Provides the GlobalScopeHolder from NetworkModule2.provideGlobalScopeHolder and needs no input
 * but the module. This is the same type that ProvideCoroutineScopeFactory takes a provider of.
 */
package app.di;

import coroutines.GlobalScopeHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideGlobalScopeHolderFactory implements Factory<GlobalScopeHolder> {
    private final NetworkModule2 module;

    public ProvideGlobalScopeHolderFactory(NetworkModule2 module) {
        this.module = module;
    }

    public static ProvideGlobalScopeHolderFactory create(NetworkModule2 module) {
        return new ProvideGlobalScopeHolderFactory(module);
    }

    public static GlobalScopeHolder provideGlobalScopeHolder(NetworkModule2 module) {
        return Preconditions.e(module.provideGlobalScopeHolder());
    }

    @Override
    public GlobalScopeHolder get() {
        return provideGlobalScopeHolder(module);
    }
}
