/*
 * Supplies an OkHttpClient by passing another OkHttpClient and a HeadersInterceptor to
 * NetworkModule.provideRestApiOkHttpClient. The client passed in comes from clientProvider, and
 * what the module returns is the client this factory supplies. get() resolves both providers and
 * delegates to the static provide.
 */
package app.di;

import okhttp3.OkHttpClient;

import app.interceptors.HeadersInterceptor;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<HeadersInterceptor> cacheProvider;

  public OkHttpClientFactory(
      NetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<HeadersInterceptor> cacheProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.cacheProvider = cacheProvider;
  }

  public static OkHttpClientFactory create(
      NetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<HeadersInterceptor> cacheProvider) {
    return new OkHttpClientFactory(module, clientProvider, cacheProvider);
  }

  public static OkHttpClient provide(
      NetworkModule module, OkHttpClient clientProvider, HeadersInterceptor cacheProvider) {
    // A null client from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        module.provideRestApiOkHttpClient(clientProvider, cacheProvider));
  }

  @Override
  public OkHttpClient get() {
    return provide(module, clientProvider.get(), cacheProvider.get());
  }
}
