/*
 * Supplies the PerformanceLogger by passing the FirebasePerformanceLogger,
 * KibanaPerformanceLogger, StringBuilderPerformanceLogger and the ComponentConfig to
 * PerformanceTimerModule.INSTANCE.providePerformanceTimer. Each get() resolves all four providers
 * and leaves it to the module to turn them into one logger; this class selects nothing itself.
 */
package app.di;

import app.tracing.FirebasePerformanceLogger;
import app.tracing.KibanaPerformanceLogger;
import app.tracing.StringBuilderPerformanceLogger;
import dagger.internal.Factory;
import app.setup.ComponentConfig;
import javax.inject.Provider;
import app.tracing.PerformanceLogger;

public final class ConfigBuilderFactory implements Factory<PerformanceLogger> {
  private final Provider<FirebasePerformanceLogger> builder;

  private final Provider<ComponentConfig> config;

  private final Provider<KibanaPerformanceLogger> reader;

  private final Provider<StringBuilderPerformanceLogger> writer;

  public ConfigBuilderFactory(Provider<FirebasePerformanceLogger> builder, Provider<KibanaPerformanceLogger> reader, Provider<StringBuilderPerformanceLogger> writer, Provider<ComponentConfig> config) {
    this.builder = builder;
    this.reader = reader;
    this.writer = writer;
    this.config = config;
  }

  public static ConfigBuilderFactory create(Provider<FirebasePerformanceLogger> builder, Provider<KibanaPerformanceLogger> reader, Provider<StringBuilderPerformanceLogger> writer, Provider<ComponentConfig> config) {
    return new ConfigBuilderFactory(builder, reader, writer, config);
  }

  /**
   * The ComponentConfig parameter is named environment here; it is the fourth argument and the
   * only input that is not a logger.
   */
  public static PerformanceLogger provide(FirebasePerformanceLogger firebasePerformanceLogger, KibanaPerformanceLogger kibanaPerformanceLogger, StringBuilderPerformanceLogger stringBuilderPerformanceLogger, ComponentConfig environment) {
    // A null logger from the module raises a NullPointerException here instead of being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(PerformanceTimerModule.INSTANCE.providePerformanceTimer(firebasePerformanceLogger, kibanaPerformanceLogger, stringBuilderPerformanceLogger, environment));
  }

  @Override
  public PerformanceLogger get() {
    // builder gives the Firebase logger, reader the Kibana logger, writer the StringBuilder logger
    // and config the ComponentConfig.
    return provide(this.builder.get(), this.reader.get(), this.writer.get(), this.config.get());
  }
}
