/*
 * Lets Dagger obtain an AnonymousAuthInterceptor by wrapping
 * NetworkModule.provideAnonymousAuthInterceptor. get() resolves the TokenProvider and passes it,
 * together with the stored module, to the static provider method.
 */
package app.di;

import app.interceptors.AnonymousAuthInterceptor;
import app.interceptors.TokenProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideAnonymousAuthInterceptorFactory implements Factory<AnonymousAuthInterceptor> {
    private final NetworkModule module;
    private final Provider<TokenProvider> tokenProviderProvider;

    public ProvideAnonymousAuthInterceptorFactory(NetworkModule module, Provider<TokenProvider> tokenProviderProvider) {
        this.module = module;
        this.tokenProviderProvider = tokenProviderProvider;
    }

    public static ProvideAnonymousAuthInterceptorFactory create(NetworkModule module, Provider<TokenProvider> tokenProviderProvider) {
        return new ProvideAnonymousAuthInterceptorFactory(module, tokenProviderProvider);
    }

    public static AnonymousAuthInterceptor provideAnonymousAuthInterceptor(NetworkModule module, TokenProvider tokenProvider) {
        return Preconditions.e(module.provideAnonymousAuthInterceptor(tokenProvider));
    }

    @Override
    public AnonymousAuthInterceptor get() {
        // Requests a TokenProvider from its provider on each call. Nothing is cached here, so
        // repeated get() calls return whatever the module builds each time.
        return provideAnonymousAuthInterceptor(module, tokenProviderProvider.get());
    }
}
