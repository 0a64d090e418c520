/*
 * Supplies the Retrofit instance by passing NetworkModule.provideRetrofit an OkHttpClient, three
 * interceptors, a ConverterFactory, a CallAdapterFactory, an AnnotationRoutingConverterFactory and
 * the AppConfiguration. The NetworkModule is held as an instance rather than through a Provider
 * and is passed to the static provide() as its first argument. Each get() resolves all eight
 * providers and calls the module again. The result is null-checked before it is returned.
 */
package app.di;

import app.config.AppConfiguration;
import app.interceptors.AnnotationRoutingConverterFactory;
import app.interceptors.CallAdapterFactory;
import app.interceptors.ConverterFactory;
import app.interceptors.ExperimentHeaderInterceptor;
import app.interceptors.ExperimentLoggingInterceptor;
import app.interceptors.HeadersInterceptor;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ApiClientFactory implements Factory<Retrofit> {
  private final Provider<CallAdapterFactory> adapter;

  /**
   * Supplies the AnnotationRoutingConverterFactory, the seventh argument to the module.
   */
  private final Provider<AnnotationRoutingConverterFactory> cache;

  private final Provider<OkHttpClient> client;

  private final Provider<ConverterFactory> converter;

  /**
   * Supplies the HeadersInterceptor, the second argument to the module, right after the
   * OkHttpClient.
   */
  private final Provider<HeadersInterceptor> dispatcher;

  /**
   * Supplies the ExperimentLoggingInterceptor, the sixth argument to the module.
   */
  private final Provider<ExperimentLoggingInterceptor> headers;

  /**
   * Supplies the ExperimentHeaderInterceptor, the fifth argument, placed ahead of the logging
   * interceptor.
   */
  private final Provider<ExperimentHeaderInterceptor> logger;

  /**
   * Held directly, so the same module object serves every get().
   */
  private final NetworkModule module;

  /**
   * Supplies the AppConfiguration, the last argument to the module.
   */
  private final Provider<AppConfiguration> listener;

  public ApiClientFactory(NetworkModule module, Provider<OkHttpClient> client, Provider<HeadersInterceptor> dispatcher, Provider<ConverterFactory> converter, Provider<CallAdapterFactory> adapter, Provider<ExperimentHeaderInterceptor> logger, Provider<ExperimentLoggingInterceptor> headers, Provider<AnnotationRoutingConverterFactory> cache, Provider<AppConfiguration> listener) {
    this.module = module;
    this.client = client;
    this.dispatcher = dispatcher;
    this.converter = converter;
    this.adapter = adapter;
    this.logger = logger;
    this.headers = headers;
    this.cache = cache;
    this.listener = listener;
  }

  public static ApiClientFactory create(NetworkModule module, Provider<OkHttpClient> client, Provider<HeadersInterceptor> dispatcher, Provider<ConverterFactory> converter, Provider<CallAdapterFactory> adapter, Provider<ExperimentHeaderInterceptor> logger, Provider<ExperimentLoggingInterceptor> headers, Provider<AnnotationRoutingConverterFactory> cache, Provider<AppConfiguration> listener) {
    return new ApiClientFactory(module, client, dispatcher, converter, adapter, logger, headers, cache, listener);
  }

  public static Retrofit provide(NetworkModule module, OkHttpClient okHttpClient, HeadersInterceptor headersInterceptor, ConverterFactory converterFactory, CallAdapterFactory callAdapterFactory, ExperimentHeaderInterceptor experimentHeaderInterceptor, ExperimentLoggingInterceptor experimentLoggingInterceptor, AnnotationRoutingConverterFactory annotationRoutingConverterFactory, AppConfiguration appConfiguration) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRetrofit(okHttpClient, headersInterceptor, converterFactory, callAdapterFactory, experimentHeaderInterceptor, experimentLoggingInterceptor, annotationRoutingConverterFactory, appConfiguration));
  }

  @Override
  public Retrofit get() {
    // logger is passed before headers, so the ExperimentHeaderInterceptor precedes the
    // ExperimentLoggingInterceptor as provide() expects. The two types differ, so swapping them
    // would not compile.
    return provide(this.module, this.client.get(), this.dispatcher.get(), this.converter.get(), this.adapter.get(), this.logger.get(), this.headers.get(), this.cache.get(), this.listener.get());
  }
}
