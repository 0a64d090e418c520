/*
 * Turns a Holder of X509TrustManager into a Holder of TrustedTrustManager through
 * NetworkModule.provideTlsSocketFactory. get() resolves the input holder on each call.
 */
package app.di;

import javax.net.ssl.X509TrustManager;

import app.interceptors.TrustedTrustManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import wrapper.Holder;

public final class ProvideTrustedTrustManagerFactory implements Factory<Holder<TrustedTrustManager>> {
    private final NetworkModule module;
    /**
     * Provider of Holder<X509TrustManager>, the type that ProvideX509TrustManagerFactory yields.
     */
    private final Provider<Holder<X509TrustManager>> trustManagerProvider;

    public ProvideTrustedTrustManagerFactory(NetworkModule module, Provider<Holder<X509TrustManager>> trustManagerProvider) {
        this.module = module;
        this.trustManagerProvider = trustManagerProvider;
    }

    public static ProvideTrustedTrustManagerFactory create(NetworkModule module, Provider<Holder<X509TrustManager>> trustManagerProvider) {
        return new ProvideTrustedTrustManagerFactory(module, trustManagerProvider);
    }

    public static Holder<TrustedTrustManager> provideTrustedTrustManager(NetworkModule module, Holder<X509TrustManager> holder) {
        // Calls the module method provideTlsSocketFactory, passes its result through
        // Preconditions.e and returns it as Holder<TrustedTrustManager>.
        return Preconditions.e(module.provideTlsSocketFactory(holder));
    }

    @Override
    public Holder<TrustedTrustManager> get() {
        return provideTrustedTrustManager(module, trustManagerProvider.get());
    }
}
