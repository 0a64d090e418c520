/*
 * Provides a CoroutineScope derived from a GlobalScopeHolder. get() resolves the holder and passes
 * it, through the static method, to NetworkModule2.provideCoroutineScope.
 */
package app.di;

import coroutines.GlobalScopeHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
    private final NetworkModule2 module;
    private final Provider<GlobalScopeHolder> globalScopeHolderProvider;

    public ProvideCoroutineScopeFactory(NetworkModule2 module, Provider<GlobalScopeHolder> globalScopeHolderProvider) {
        this.module = module;
        this.globalScopeHolderProvider = globalScopeHolderProvider;
    }

    public static ProvideCoroutineScopeFactory create(NetworkModule2 module, Provider<GlobalScopeHolder> globalScopeHolderProvider) {
        return new ProvideCoroutineScopeFactory(module, globalScopeHolderProvider);
    }

    public static CoroutineScope provideCoroutineScope(NetworkModule2 module, GlobalScopeHolder globalScopeHolder) {
        // The scope comes from the module, not from this factory. Whether repeated calls return
        // the same scope depends only on what provideCoroutineScope does with the holder.
        return Preconditions.e(module.provideCoroutineScope(globalScopeHolder));
    }

    @Override
    public CoroutineScope get() {
        return provideCoroutineScope(module, globalScopeHolderProvider.get());
    }
}
