/*
 * Supplies a CrashLoopDetector by passing a RenvaLioPreferences, a Clock2, a DeleteAppDataProvider
 * and an AnalyticsTracker to CrashReportingModule.provideCrashLoopDetector. get() resolves the
 * first three right away. The AnalyticsTracker provider is wrapped with DoubleCheck.lazy instead,
 * so the module receives a Lazy that builds the tracker only when first asked and reuses it
 * afterwards.
 */
package app.di;

import app.crashreport.Clock2;
import app.crashreport.CrashLoopDetector;
import app.crashreport.DeleteAppDataProvider;
import preferences.RenvaLioPreferences;
import javax.inject.Provider;
import tracking.AnalyticsTracker;
import dagger.Lazy;
import dagger.internal.Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class CheckoutServiceFactory implements Factory<CrashLoopDetector> {
  private final CrashReportingModule module;

  private final Provider<RenvaLioPreferences> deviceProvider;

  private final Provider<Clock2> configProvider;

  private final Provider<DeleteAppDataProvider> clientProvider;

  /**
   * Stays a Provider because get() turns it into a Lazy instead of calling it.
   */
  private final Provider<AnalyticsTracker> loggerProvider;

  public CheckoutServiceFactory(
      CrashReportingModule module,
      Provider<RenvaLioPreferences> deviceProvider,
      Provider<Clock2> configProvider,
      Provider<DeleteAppDataProvider> clientProvider,
      Provider<AnalyticsTracker> loggerProvider) {
    this.module = module;
    this.deviceProvider = deviceProvider;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.loggerProvider = loggerProvider;
  }

  public static CheckoutServiceFactory create(
      CrashReportingModule module,
      Provider<RenvaLioPreferences> deviceProvider,
      Provider<Clock2> configProvider,
      Provider<DeleteAppDataProvider> clientProvider,
      Provider<AnalyticsTracker> loggerProvider) {
    return new CheckoutServiceFactory(
        module, deviceProvider, configProvider, clientProvider, loggerProvider);
  }

  /**
   * Takes the tracker as Lazy<AnalyticsTracker>, so a direct caller must wrap it too, for example
   * with DoubleCheck.lazy.
   */
  public static CrashLoopDetector provide(
      CrashReportingModule module,
      RenvaLioPreferences deviceProvider,
      Clock2 configProvider,
      DeleteAppDataProvider clientProvider,
      Lazy<AnalyticsTracker> loggerProvider) {
    return Preconditions.checkNotNullFromProvides(
        module.provideCrashLoopDetector(
            deviceProvider, configProvider, clientProvider, loggerProvider));
  }

  @Override
  public CrashLoopDetector get() {
    // If loggerProvider is already a Lazy, DoubleCheck.lazy returns it unchanged. Otherwise each
    // call gets its own new Lazy, so the tracker is reused only through that handle.
    return provide(
        module,
        deviceProvider.get(),
        configProvider.get(),
        clientProvider.get(),
        DoubleCheck.lazy(loggerProvider));
  }
}
