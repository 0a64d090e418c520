/*
 * Builds the Picasso instance from the Application and an OkHttp3Downloader through
 * NetworkModule.providePicasso. get() resolves both providers, the Application first, and passes
 * them to the static method.
 */
package app.di;

import android.app.Application;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.OkHttp3Downloader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidePicassoInstanceFactory implements Factory<Picasso> {
    private final NetworkModule module;
    private final Provider<Application> applicationProvider;
    /**
     * Holds a provider of OkHttp3Downloader, the type that ProvidePicassoFactory yields, not of an
     * OkHttpClient.
     */
    private final Provider<OkHttp3Downloader> clientProvider;

    public ProvidePicassoInstanceFactory(
            NetworkModule module,
            Provider<Application> applicationProvider,
            Provider<OkHttp3Downloader> clientProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.clientProvider = clientProvider;
    }

    public static ProvidePicassoInstanceFactory create(
            NetworkModule module,
            Provider<Application> applicationProvider,
            Provider<OkHttp3Downloader> clientProvider) {
        return new ProvidePicassoInstanceFactory(module, applicationProvider, clientProvider);
    }

    public static Picasso providePicassoInstance(
            NetworkModule module, Application application, OkHttp3Downloader downloader) {
        // Keeps no Picasso here, so each get() receives whatever providePicasso returns for that
        // call.
        return Preconditions.e(module.providePicasso(application, downloader));
    }

    @Override
    public Picasso get() {
        return providePicassoInstance(module, applicationProvider.get(), clientProvider.get());
    }
}
