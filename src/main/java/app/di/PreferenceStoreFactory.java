package app.di;

import app.crashreport.Clock2;
import dagger.internal.Factory;

/**
 * Despite the class name, supplies a Clock2 from the module's provideCrashLogger method.
 */
public final class PreferenceStoreFactory implements Factory<Clock2> {
  private final CoreConfigModule module;

  public PreferenceStoreFactory(CoreConfigModule module) {
    this.module = module;
  }

  public static PreferenceStoreFactory create(CoreConfigModule module) {
    return new PreferenceStoreFactory(module);
  }

  public static Clock2 provide(CoreConfigModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCrashLogger());
  }

  @Override
  public Clock2 get() {
    // Needs no providers; the module alone builds the value.
    return provide(this.module);
  }
}
