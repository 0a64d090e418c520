/*
 * Provides an OkHttp3Downloader from an OkHttpClient through
 * NetworkModule.providePicassoDownloader. get() resolves the client on each call.
 */
package app.di;

import com.squareup.picasso.OkHttp3Downloader;

import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidePicassoFactory implements Factory<OkHttp3Downloader> {
    private final NetworkModule module;
    private final Provider<OkHttpClient> clientProvider;

    public ProvidePicassoFactory(NetworkModule module, Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static ProvidePicassoFactory create(NetworkModule module, Provider<OkHttpClient> clientProvider) {
        return new ProvidePicassoFactory(module, clientProvider);
    }

    public static OkHttp3Downloader providePicasso(NetworkModule module, OkHttpClient okHttpClient) {
        // The static method providePicasso returns the downloader, not a Picasso.
        // ProvidePicassoInstanceFactory takes an OkHttp3Downloader provider to build the Picasso
        // itself.
        return Preconditions.e(module.providePicassoDownloader(okHttpClient));
    }

    @Override
    public OkHttp3Downloader get() {
        return providePicasso(module, clientProvider.get());
    }
}
