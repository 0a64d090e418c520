/*
 * Supplies a Startable by passing a RenvaLioPreferences, a SharedPreferences and a CrashLogger to
 * CoreModule.provideBootstrapPreferences. The module is held as an object, and the three inputs
 * come from providers. get() resolves them in that order and delegates to the static provide,
 * which rejects a null result with NullPointerException.
 */
package app.di;

import android.content.SharedPreferences;

import app.core.Startable;
import app.crashreport.CrashLogger;
import preferences.RenvaLioPreferences;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferenceStoreFactory2 implements Factory<Startable> {
  private final CoreModule module;

  private final Provider<RenvaLioPreferences> userProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * Yields the CrashLogger, which is the module method's third argument.
   */
  private final Provider<CrashLogger> userProvider2;

  public PreferenceStoreFactory2(
      CoreModule module,
      Provider<RenvaLioPreferences> userProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CrashLogger> userProvider2) {
    this.module = module;
    this.userProvider = userProvider;
    this.preferencesProvider = preferencesProvider;
    this.userProvider2 = userProvider2;
  }

  public static PreferenceStoreFactory2 create(
      CoreModule module,
      Provider<RenvaLioPreferences> userProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CrashLogger> userProvider2) {
    return new PreferenceStoreFactory2(module, userProvider, preferencesProvider, userProvider2);
  }

  /**
   * Can be called directly with resolved instances; argument order must match
   * provideBootstrapPreferences.
   */
  public static Startable provide(
      CoreModule module,
      RenvaLioPreferences userProvider,
      SharedPreferences preferencesProvider,
      CrashLogger userProvider2) {
    return Preconditions.checkNotNullFromProvides(
        module.provideBootstrapPreferences(userProvider, preferencesProvider, userProvider2));
  }

  @Override
  public Startable get() {
    // Every call looks up all three providers again.
    return provide(
        module,
        userProvider.get(),
        preferencesProvider.get(),
        userProvider2.get());
  }
}
