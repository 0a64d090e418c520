/*
 * Supplies a DebugLog from CrashReportingModule.provideTimeProvider, which takes no arguments. The
 * factory keeps only the module, and get() delegates to the static provide.
 */
package app.di;

import app.crashreport.DebugLog;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceInfoFactory implements Factory<DebugLog> {
  private final CrashReportingModule module;

  public DeviceInfoFactory(CrashReportingModule module) {
    this.module = module;
  }

  public static DeviceInfoFactory create(CrashReportingModule module) {
    return new DeviceInfoFactory(module);
  }

  public static DebugLog provide(CrashReportingModule module) {
    // Throws NullPointerException if the result is null.
    return Preconditions.checkNotNullFromProvides(
        module.provideTimeProvider());
  }

  @Override
  public DebugLog get() {
    return provide(module);
  }
}
