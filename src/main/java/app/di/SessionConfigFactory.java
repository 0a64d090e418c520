/*
 * Supplies the KibanaPerformanceLogger, built from a KirkLogger by
 * PerformanceTimerModule.INSTANCE.provideKibanaPerformanceTimer. The module is reached through its
 * static instance, so only the KirkLogger provider is stored, and it is resolved on every get().
 */
package app.di;

import app.tracing.KibanaPerformanceLogger;
import dagger.internal.Factory;
import javax.inject.Provider;
import kirk.logging.KirkLogger;

public final class SessionConfigFactory implements Factory<KibanaPerformanceLogger> {
  private final Provider<KirkLogger> provider;

  public SessionConfigFactory(Provider<KirkLogger> provider) {
    this.provider = provider;
  }

  public static SessionConfigFactory create(Provider<KirkLogger> provider) {
    return new SessionConfigFactory(provider);
  }

  public static KibanaPerformanceLogger provide(KirkLogger kirkLogger) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(PerformanceTimerModule.INSTANCE.provideKibanaPerformanceTimer(kirkLogger));
  }

  @Override
  public KibanaPerformanceLogger get() {
    return provide(provider.get());
  }
}
