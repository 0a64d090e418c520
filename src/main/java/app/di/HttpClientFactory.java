/*
 * Builds the OkHttpClient by handing NetworkModule.provideOkHttpClient these inputs: an
 * HttpLoggingInterceptor, four app interceptors, the HTTP Cache, Holder wrappers for an
 * X509TrustManager and a TrustManagerPolicy, and a CrashLogger. The constructor and create() take
 * their ten arguments in the same order as provide(). get() resolves the nine providers in that
 * order and passes the module instance first. The trust manager and policy arrive inside Holder,
 * so their contents are read by the module, not here.
 */
package app.di;

import app.crashreport.CrashLogger;
import app.interceptors.AppHeadersInterceptor;
import app.interceptors.LoggingInterceptor;
import app.interceptors.LogstashInterceptor;
import app.interceptors.RedirectInterceptor;
import app.interceptors.TrustManagerPolicy;
import common.Holder;
import dagger.internal.Factory;
import javax.inject.Provider;
import javax.net.ssl.X509TrustManager;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Cache> cache;

  /**
   * Supplies the LoggingInterceptor, the fifth argument to the module.
   */
  private final Provider<LoggingInterceptor> cookieJar;

  /**
   * Supplies the CrashLogger, passed last to the module.
   */
  private final Provider<CrashLogger> authenticator;

  private final Provider<HttpLoggingInterceptor> loggingInterceptor;

  private final NetworkModule module;

  /**
   * Supplies the AppHeadersInterceptor, the third argument to the module.
   */
  private final Provider<AppHeadersInterceptor> retryInterceptor;

  /**
   * Supplies the RedirectInterceptor, the fourth argument to the module.
   */
  private final Provider<RedirectInterceptor> redirectInterceptor;

  private final Provider<Holder<TrustManagerPolicy>> trustManagerPolicy;

  private final Provider<Holder<X509TrustManager>> trustManager;

  /**
   * Supplies the LogstashInterceptor, the second argument, right after the HttpLoggingInterceptor.
   */
  private final Provider<LogstashInterceptor> userAgent;

  public HttpClientFactory(NetworkModule module, Provider<HttpLoggingInterceptor> loggingInterceptor, Provider<LogstashInterceptor> userAgent, Provider<AppHeadersInterceptor> retryInterceptor, Provider<RedirectInterceptor> redirectInterceptor, Provider<LoggingInterceptor> cookieJar, Provider<Cache> cache, Provider<Holder<X509TrustManager>> trustManager, Provider<Holder<TrustManagerPolicy>> trustManagerPolicy, Provider<CrashLogger> authenticator) {
    this.module = module;
    this.loggingInterceptor = loggingInterceptor;
    this.userAgent = userAgent;
    this.retryInterceptor = retryInterceptor;
    this.redirectInterceptor = redirectInterceptor;
    this.cookieJar = cookieJar;
    this.cache = cache;
    this.trustManager = trustManager;
    this.trustManagerPolicy = trustManagerPolicy;
    this.authenticator = authenticator;
  }

  public static HttpClientFactory create(NetworkModule module, Provider<HttpLoggingInterceptor> loggingInterceptor, Provider<LogstashInterceptor> userAgent, Provider<AppHeadersInterceptor> retryInterceptor, Provider<RedirectInterceptor> redirectInterceptor, Provider<LoggingInterceptor> cookieJar, Provider<Cache> cache, Provider<Holder<X509TrustManager>> trustManager, Provider<Holder<TrustManagerPolicy>> trustManagerPolicy, Provider<CrashLogger> authenticator) {
    return new HttpClientFactory(module, loggingInterceptor, userAgent, retryInterceptor, redirectInterceptor, cookieJar, cache, trustManager, trustManagerPolicy, authenticator);
  }

  public static OkHttpClient provide(NetworkModule module, HttpLoggingInterceptor httpLoggingInterceptor, LogstashInterceptor logstashInterceptor, AppHeadersInterceptor appHeadersInterceptor, RedirectInterceptor redirectInterceptor, LoggingInterceptor loggingInterceptor, Cache cache, Holder<X509TrustManager> trustManager, Holder<TrustManagerPolicy> trustManagerPolicy, CrashLogger crashLogger) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideOkHttpClient(httpLoggingInterceptor, logstashInterceptor, appHeadersInterceptor, redirectInterceptor, loggingInterceptor, cache, trustManager, trustManagerPolicy, crashLogger));
  }

  @Override
  public OkHttpClient get() {
    // Arguments follow provide(): loggingInterceptor, userAgent, retryInterceptor,
    // redirectInterceptor and cookieJar, then cache, the two holders and the CrashLogger. Every
    // type here differs, including the two Holder type arguments, so the compiler rejects a
    // misplaced one.
    return provide(this.module, this.loggingInterceptor.get(), this.userAgent.get(), this.retryInterceptor.get(), this.redirectInterceptor.get(), this.cookieJar.get(), this.cache.get(), this.trustManager.get(), this.trustManagerPolicy.get(), this.authenticator.get());
  }
}
