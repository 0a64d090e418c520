/*
 * Supplies a Retrofit instance by passing an OkHttpClient, a Gson and an AppConfiguration to
 * NetworkModule.provideGsonRetrofit. The module is held directly, and the three inputs come from
 * providers. get() resolves them in that order and hands them to the static provide, which throws
 * NullPointerException if the module returns null.
 */
package app.di;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import app.config.AppConfiguration;
import javax.inject.Provider;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Yields the AppConfiguration passed as the third argument to provideGsonRetrofit.
   */
  private final Provider<AppConfiguration> cacheProvider;

  public RetrofitFactory(
      NetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider,
      Provider<AppConfiguration> cacheProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
    this.cacheProvider = cacheProvider;
  }

  public static RetrofitFactory create(
      NetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider,
      Provider<AppConfiguration> cacheProvider) {
    return new RetrofitFactory(module, clientProvider, gsonProvider, cacheProvider);
  }

  public static Retrofit provide(
      NetworkModule module,
      OkHttpClient clientProvider,
      Gson gsonProvider,
      AppConfiguration cacheProvider) {
    return Preconditions.checkNotNullFromProvides(
        module.provideGsonRetrofit(clientProvider, gsonProvider, cacheProvider));
  }

  @Override
  public Retrofit get() {
    // Each call resolves all three providers again, and nothing is cached here.
    return provide(module, clientProvider.get(), gsonProvider.get(), cacheProvider.get());
  }
}
