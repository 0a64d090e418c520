package app.di;

import app.tracing.FirebasePerformanceLogger;
import app.tracing.KibanaPerformanceLogger;
import app.tracing.StringBuilderPerformanceLogger;
import dagger.internal.Factory;
import environment.Environment;
import javax.inject.Provider;
import performance.PerformanceLogger;

/**
 * Combines the Firebase, Kibana and StringBuilder loggers with the environment into one
 * PerformanceLogger.
 */
public final class ConfigBuilderFactory implements Factory<PerformanceLogger> {
  private final Provider<FirebasePerformanceLogger> builder;

  private final Provider<Environment> config;

  private final Provider<KibanaPerformanceLogger> reader;

  private final Provider<StringBuilderPerformanceLogger> writer;

  public ConfigBuilderFactory(Provider<FirebasePerformanceLogger> builder, Provider<KibanaPerformanceLogger> reader, Provider<StringBuilderPerformanceLogger> writer, Provider<Environment> config) {
    this.builder = builder;
    this.reader = reader;
    this.writer = writer;
    this.config = config;
  }

  public static ConfigBuilderFactory create(Provider<FirebasePerformanceLogger> builder, Provider<KibanaPerformanceLogger> reader, Provider<StringBuilderPerformanceLogger> writer, Provider<Environment> config) {
    return new ConfigBuilderFactory(builder, reader, writer, config);
  }

  /**
   * The three logger types differ, so reordering them breaks compilation rather than the wiring.
   */
  public static PerformanceLogger provide(FirebasePerformanceLogger firebasePerformanceLogger, KibanaPerformanceLogger kibanaPerformanceLogger, StringBuilderPerformanceLogger stringBuilderPerformanceLogger, Environment environment) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(PerformanceTimerModule.INSTANCE.providePerformanceTimer(firebasePerformanceLogger, kibanaPerformanceLogger, stringBuilderPerformanceLogger, environment));
  }

  @Override
  public PerformanceLogger get() {
    // builder gives the Firebase logger, reader the Kibana logger, writer the StringBuilder logger
    // and config the Environment.
    return provide(this.builder.get(), this.reader.get(), this.writer.get(), this.config.get());
  }
}
