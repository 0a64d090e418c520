/*
 * Builds SplashPerformanceLogger objects around a PerformanceLogger taken from a provider. The
 * constructor or create stores the provider, and it is resolved only in get().
 */
package splashtracking;

import app.tracing.PerformanceLogger;
import performance.SplashPerformanceLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProductMapperFactory implements Factory<SplashPerformanceLogger> {
  private final Provider<PerformanceLogger> performanceLoggerProvider;

  public ProductMapperFactory(final Provider<PerformanceLogger> performanceLoggerProvider) {
    this.performanceLoggerProvider = performanceLoggerProvider;
  }

  public static ProductMapperFactory create(final Provider<PerformanceLogger> performanceLoggerProvider) {
    return new ProductMapperFactory(performanceLoggerProvider);
  }

  public static SplashPerformanceLogger newInstance(final PerformanceLogger performanceLogger) {
    return new SplashPerformanceLogger(performanceLogger);
  }

  @Override
  public SplashPerformanceLogger get() {
    // Returns a new SplashPerformanceLogger per call, wrapping whatever PerformanceLogger the
    // provider returns at that moment.
    return newInstance(performanceLoggerProvider.get());
  }
}
