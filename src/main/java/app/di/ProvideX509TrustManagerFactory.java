/*
 * Provides a Holder of X509TrustManager from NetworkModule.provideTrustManager and needs nothing
 * but the module.
 */
package app.di;

import javax.net.ssl.X509TrustManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import wrapper.Holder;

public final class ProvideX509TrustManagerFactory implements Factory<Holder<X509TrustManager>> {
    private final NetworkModule module;

    public ProvideX509TrustManagerFactory(NetworkModule module) {
        this.module = module;
    }

    public static ProvideX509TrustManagerFactory create(NetworkModule module) {
        return new ProvideX509TrustManagerFactory(module);
    }

    public static Holder<X509TrustManager> provideX509TrustManager(NetworkModule module) {
        // Nothing is cached, so each get() returns whatever provideTrustManager yields on that
        // call.
        return Preconditions.e(module.provideTrustManager());
    }

    @Override
    public Holder<X509TrustManager> get() {
        return provideX509TrustManager(module);
    }
}
