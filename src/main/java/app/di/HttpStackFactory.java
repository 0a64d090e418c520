package app.di;

import android.app.Application;

import okhttp3.OkHttpClient;

import app.featureflags.ExperimentTracker;
import app.diagnostics.ErrorLogSink;
import app.diagnostics.LogSink;
import app.diagnostics.PerformanceTraceSink;
import app.diagnostics.WarningDetailSink;
import app.diagnostics.WarningLogSink;
import preferences.Preferences;
import remoteconfig.AnalyticsTracker;
import remoteconfig.BundledConfigurationReader;
import remoteconfig.FeatureProperties;

/**
 * Despite its name, this yields an AnalyticsTracker from
 * ConfigurationModule.provideConfigurationRepository. There is no module field because the shared
 * ConfigurationModule.INSTANCE is used.
 */
public final class HttpStackFactory implements xp0.e_2<AnalyticsTracker> {

  /**
   * Fields are named by slot, not type. cacheProvider supplies the BundledConfigurationReader,
   * schedulerProvider the ExperimentTracker, and the last five the diagnostic sinks.
   */
  private final ms0.a_2<Preferences> preferencesProvider;

  private final ms0.a_2<FeatureProperties> settingsProvider;

  private final ms0.a_2<Application> applicationProvider;

  private final ms0.a_2<BundledConfigurationReader> cacheProvider;

  private final ms0.a_2<OkHttpClient> okHttpClientProvider;

  private final ms0.a_2<ExperimentTracker> schedulerProvider;

  private final ms0.a_2<PerformanceTraceSink> interceptorProvider;

  private final ms0.a_2<ErrorLogSink> authenticatorProvider;

  private final ms0.a_2<LogSink> loggingProvider;

  private final ms0.a_2<WarningDetailSink> retryProvider;

  private final ms0.a_2<WarningLogSink> timeoutProvider;

  public HttpStackFactory(ms0.a_2<Preferences> preferencesProvider,
      ms0.a_2<FeatureProperties> settingsProvider,
      ms0.a_2<Application> applicationProvider,
      ms0.a_2<BundledConfigurationReader> cacheProvider,
      ms0.a_2<OkHttpClient> okHttpClientProvider,
      ms0.a_2<ExperimentTracker> schedulerProvider,
      ms0.a_2<PerformanceTraceSink> interceptorProvider,
      ms0.a_2<ErrorLogSink> authenticatorProvider,
      ms0.a_2<LogSink> loggingProvider,
      ms0.a_2<WarningDetailSink> retryProvider,
      ms0.a_2<WarningLogSink> timeoutProvider) {
    this.preferencesProvider = preferencesProvider;
    this.settingsProvider = settingsProvider;
    this.applicationProvider = applicationProvider;
    this.cacheProvider = cacheProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.schedulerProvider = schedulerProvider;
    this.interceptorProvider = interceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.loggingProvider = loggingProvider;
    this.retryProvider = retryProvider;
    this.timeoutProvider = timeoutProvider;
  }

  /**
   * All eleven arguments go to provideConfigurationRepository unchanged and in this order.
   */
  public static AnalyticsTracker provideHttpStack(Preferences preferences,
      FeatureProperties settings, Application application,
      BundledConfigurationReader cache, OkHttpClient okHttpClient, ExperimentTracker scheduler,
      PerformanceTraceSink interceptor, ErrorLogSink authenticator, LogSink logging,
      WarningDetailSink retry, WarningLogSink timeout) {
    return xp0.h_2.e(ConfigurationModule.INSTANCE.provideConfigurationRepository(preferences, settings, application, cache, okHttpClient, scheduler, interceptor, authenticator, logging, retry, timeout));
  }

  public static HttpStackFactory create(
      ms0.a_2<Preferences> preferencesProvider,
      ms0.a_2<FeatureProperties> settingsProvider,
      ms0.a_2<Application> applicationProvider,
      ms0.a_2<BundledConfigurationReader> cacheProvider,
      ms0.a_2<OkHttpClient> okHttpClientProvider,
      ms0.a_2<ExperimentTracker> schedulerProvider,
      ms0.a_2<PerformanceTraceSink> interceptorProvider,
      ms0.a_2<ErrorLogSink> authenticatorProvider,
      ms0.a_2<LogSink> loggingProvider,
      ms0.a_2<WarningDetailSink> retryProvider,
      ms0.a_2<WarningLogSink> timeoutProvider) {
    return new HttpStackFactory(preferencesProvider, settingsProvider, applicationProvider, cacheProvider, okHttpClientProvider, schedulerProvider, interceptorProvider, authenticatorProvider, loggingProvider, retryProvider, timeoutProvider);
  }

  @Override
  public AnalyticsTracker get() {
    // Every get() resolves all eleven dependencies, including the OkHttpClient and
    // BundledConfigurationReader, before the configuration module runs. Arguments evaluate left to
    // right, so a failure in one get() leaves the later ones unrequested.
    return provideHttpStack(preferencesProvider.get(), settingsProvider.get(), applicationProvider
        .get(), cacheProvider.get(), okHttpClientProvider.get(), schedulerProvider.get(), interceptorProvider
        .get(), authenticatorProvider.get(), loggingProvider.get(), retryProvider.get(), timeoutProvider
        .get());
  }
}
