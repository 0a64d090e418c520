/*
 * Produces the AnalyticsTracker by feeding eleven dependencies into
 * ConfigurationModule.INSTANCE.provideConfigurationRepository. These are preferences, feature
 * properties, the Application, the bundled configuration reader, an OkHttpClient, an experiment
 * tracker and five diagnostic sinks. No module object is held; the static module singleton is used
 * directly. Each field keeps one javax.inject.Provider, and the constructor and create store them
 * without resolving anything. get resolves all eleven in argument order and passes them through
 * provideHttpStack, which rejects a null result.
 */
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

public final class HttpStackFactory implements dagger.internal.Factory<AnalyticsTracker> {

  private final javax.inject.Provider<Preferences> preferencesProvider;

  private final javax.inject.Provider<FeatureProperties> settingsProvider;

  private final javax.inject.Provider<Application> applicationProvider;

  /**
   * cacheProvider supplies the BundledConfigurationReader, which is the type
   * ApplicationDependencyFactory produces.
   */
  private final javax.inject.Provider<BundledConfigurationReader> cacheProvider;

  private final javax.inject.Provider<OkHttpClient> okHttpClientProvider;

  /**
   * schedulerProvider carries the ExperimentTracker, and the next five fields carry the diagnostic
   * sinks in the order the module method takes them.
   */
  private final javax.inject.Provider<ExperimentTracker> schedulerProvider;

  private final javax.inject.Provider<PerformanceTraceSink> interceptorProvider;

  private final javax.inject.Provider<ErrorLogSink> authenticatorProvider;

  private final javax.inject.Provider<LogSink> loggingProvider;

  private final javax.inject.Provider<WarningDetailSink> retryProvider;

  private final javax.inject.Provider<WarningLogSink> timeoutProvider;

  /**
   * Parameters are matched by position in every method of this class. A change to the module
   * method's parameter list must therefore be carried through the constructor, create,
   * provideHttpStack and get in the same order.
   */
  public HttpStackFactory(javax.inject.Provider<Preferences> preferencesProvider,
      javax.inject.Provider<FeatureProperties> settingsProvider,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<BundledConfigurationReader> cacheProvider,
      javax.inject.Provider<OkHttpClient> okHttpClientProvider,
      javax.inject.Provider<ExperimentTracker> schedulerProvider,
      javax.inject.Provider<PerformanceTraceSink> interceptorProvider,
      javax.inject.Provider<ErrorLogSink> authenticatorProvider,
      javax.inject.Provider<LogSink> loggingProvider,
      javax.inject.Provider<WarningDetailSink> retryProvider,
      javax.inject.Provider<WarningLogSink> timeoutProvider) {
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

  public static AnalyticsTracker provideHttpStack(Preferences preferences,
      FeatureProperties settings, Application application,
      BundledConfigurationReader cache, OkHttpClient okHttpClient, ExperimentTracker scheduler,
      PerformanceTraceSink interceptor, ErrorLogSink authenticator, LogSink logging,
      WarningDetailSink retry, WarningLogSink timeout) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so get
    // never returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(ConfigurationModule.INSTANCE.provideConfigurationRepository(preferences, settings, application, cache, okHttpClient, scheduler, interceptor, authenticator, logging, retry, timeout));
  }

  public static HttpStackFactory create(
      javax.inject.Provider<Preferences> preferencesProvider,
      javax.inject.Provider<FeatureProperties> settingsProvider,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<BundledConfigurationReader> cacheProvider,
      javax.inject.Provider<OkHttpClient> okHttpClientProvider,
      javax.inject.Provider<ExperimentTracker> schedulerProvider,
      javax.inject.Provider<PerformanceTraceSink> interceptorProvider,
      javax.inject.Provider<ErrorLogSink> authenticatorProvider,
      javax.inject.Provider<LogSink> loggingProvider,
      javax.inject.Provider<WarningDetailSink> retryProvider,
      javax.inject.Provider<WarningLogSink> timeoutProvider) {
    return new HttpStackFactory(preferencesProvider, settingsProvider, applicationProvider, cacheProvider, okHttpClientProvider, schedulerProvider, interceptorProvider, authenticatorProvider, loggingProvider, retryProvider, timeoutProvider);
  }

  @Override
  public AnalyticsTracker get() {
    // Java evaluates the eleven provider calls left to right, so preferences are resolved first
    // and the warning log sink last. Every get repeats all eleven lookups and the module call.
    return provideHttpStack(preferencesProvider.get(), settingsProvider.get(), applicationProvider
        .get(), cacheProvider.get(), okHttpClientProvider.get(), schedulerProvider.get(), interceptorProvider
        .get(), authenticatorProvider.get(), loggingProvider.get(), retryProvider.get(), timeoutProvider
        .get());
  }
}
