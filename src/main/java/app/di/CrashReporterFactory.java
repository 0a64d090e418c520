/*
 * Supplies the JsonConfig returned by NetworkModule.provideKotlinJson. That method takes no
 * inputs, so the factory holds only the module, and get() asks the module again on every request.
 */
package app.di;

import serialization.JsonConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CrashReporterFactory implements Factory<JsonConfig> {
  private final NetworkModule module;

  public CrashReporterFactory(NetworkModule module) {
    this.module = module;
  }

  public static CrashReporterFactory create(NetworkModule module) {
    return new CrashReporterFactory(module);
  }

  public static JsonConfig provide(NetworkModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideKotlinJson());
  }

  @Override
  public JsonConfig get() {
    return provide(module);
  }
}
