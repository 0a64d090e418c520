/*
 * A dependency-injection factory that builds a MobileServicesChecker from three providers, asking
 * them for their values only when get is called.
 */
package mobileservices;

import android.app.Application;
import app.config.AppInfo;
import app.debug.DebugPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MobileServicesCheckerFactory implements Factory<MobileServicesChecker> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppInfo> appInfoProvider;

  private final Provider<DebugPreferences> debugPreferencesProvider;

  public MobileServicesCheckerFactory(final Provider<Application> applicationProvider,
      final Provider<AppInfo> appInfoProvider,
      final Provider<DebugPreferences> debugPreferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.appInfoProvider = appInfoProvider;
    this.debugPreferencesProvider = debugPreferencesProvider;
  }

  /**
   * create only keeps the providers, so nothing is fetched until get is called.
   */
  public static MobileServicesCheckerFactory create(final Provider<Application> applicationProvider,
      final Provider<AppInfo> appInfoProvider,
      final Provider<DebugPreferences> debugPreferencesProvider) {
    return new MobileServicesCheckerFactory(applicationProvider, appInfoProvider, debugPreferencesProvider);
  }

  /**
   * Builds a checker directly from values already in hand, with no providers involved.
   */
  public static MobileServicesChecker newInstance(final Application application,
      final AppInfo appInfo,
      final DebugPreferences debugPreferences) {
    return new MobileServicesChecker(application, appInfo, debugPreferences);
  }

  @Override
  public MobileServicesChecker get() {
    // Each call asks every provider again. Whether the dependencies are shared between checkers
    // therefore depends on the providers passed in, not on this factory.
    return newInstance(applicationProvider.get(), appInfoProvider.get(), debugPreferencesProvider.get());
  }
}
