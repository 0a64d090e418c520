/*
 * Each get() forwards the stored CoreConfigModule to the static provide(), which takes no other
 * input and rejects a null Clock with a NullPointerException. create() and the constructor produce
 * equivalent factories.
 */
package app.di;

import app.crashreport.Clock;
import dagger.internal.Factory;

/**
 * Despite the class name, supplies a Clock from the module's provideCrashLogger method.
 */
public final class PreferenceStoreFactory implements Factory<Clock> {
  private final CoreConfigModule module;

  public PreferenceStoreFactory(CoreConfigModule module) {
    this.module = module;
  }

  public static PreferenceStoreFactory create(CoreConfigModule module) {
    return new PreferenceStoreFactory(module);
  }

  public static Clock provide(CoreConfigModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCrashLogger());
  }

  @Override
  public Clock get() {
    return provide(this.module);
  }
}
