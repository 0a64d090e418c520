/*
 * Supplies an OkHttp HttpLoggingInterceptor from NetworkModule.provideLoggingInterceptor, which
 * needs no inputs; get() simply delegates to the static provide.
 */
package app.di;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  public HttpLoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  public static HttpLoggingInterceptorFactory create(NetworkModule module) {
    return new HttpLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor provide(NetworkModule module) {
    // A null from the module becomes a NullPointerException, and every get() asks the module
    // again.
    return Preconditions.checkNotNullFromProvides(
        module.provideLoggingInterceptor());
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provide(module);
  }
}
