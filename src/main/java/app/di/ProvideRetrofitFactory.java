/*
 * Provides a UserAuthInterceptor by passing an AuthStateProvider, resolved on each get(), through
 * the static provideRetrofit to NetworkModule.createUserAuthInterceptor.
 */
package app.di;

import app.interceptors.UserAuthInterceptor;
import auth.AuthStateProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideRetrofitFactory implements Factory<UserAuthInterceptor> {
    private final NetworkModule module;
    private final Provider<AuthStateProvider> factoryProvider;

    public ProvideRetrofitFactory(NetworkModule module, Provider<AuthStateProvider> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    public static ProvideRetrofitFactory create(NetworkModule module, Provider<AuthStateProvider> factoryProvider) {
        return new ProvideRetrofitFactory(module, factoryProvider);
    }

    public static UserAuthInterceptor provideRetrofit(NetworkModule module, AuthStateProvider authStateProvider) {
        // Returns the UserAuthInterceptor that the module builds, after passing it through
        // Preconditions.e.
        return Preconditions.e(module.createUserAuthInterceptor(authStateProvider));
    }

    @Override
    public UserAuthInterceptor get() {
        return provideRetrofit(module, factoryProvider.get());
    }
}
