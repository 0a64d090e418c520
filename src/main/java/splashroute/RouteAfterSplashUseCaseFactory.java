/*
 * Builds RouteAfterSplashUseCase objects from providers of a MainRouteCheck, a CountryCheck, a
 * CrashLogger, a SplashLogger and CoroutineContexts. The constructor or create stores the
 * providers, and they are resolved only in get(). get() passes the five values to newInstance and
 * so to RouteAfterSplashUseCase's constructor.
 */
package splashroute;

import app.coroutines.CoroutineContexts;
import app.crashreport.CrashLogger;
import app.splash.logging.SplashLogger;
import app.splash.route.CountryCheck;
import app.splash.route.MainRouteCheck;
import app.splash.route.RouteAfterSplashUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RouteAfterSplashUseCaseFactory implements Factory<RouteAfterSplashUseCase> {
  /**
   * The provider fields are final and set once by the constructor. The factory holds no other
   * state, so get() can be called repeatedly.
   */
  private final Provider<MainRouteCheck> mainRouteCheckProvider;

  private final Provider<CountryCheck> countryCheckProvider;

  private final Provider<CrashLogger> crashLoggerProvider;

  private final Provider<SplashLogger> splashLoggerProvider;

  private final Provider<CoroutineContexts> dispatchersProvider;

  public RouteAfterSplashUseCaseFactory(final Provider<MainRouteCheck> mainRouteCheckProvider,
      final Provider<CountryCheck> countryCheckProvider,
      final Provider<CrashLogger> crashLoggerProvider,
      final Provider<SplashLogger> splashLoggerProvider,
      final Provider<CoroutineContexts> dispatchersProvider) {
    this.mainRouteCheckProvider = mainRouteCheckProvider;
    this.countryCheckProvider = countryCheckProvider;
    this.crashLoggerProvider = crashLoggerProvider;
    this.splashLoggerProvider = splashLoggerProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  public static RouteAfterSplashUseCaseFactory create(final Provider<MainRouteCheck> mainRouteCheckProvider,
      final Provider<CountryCheck> countryCheckProvider,
      final Provider<CrashLogger> crashLoggerProvider,
      final Provider<SplashLogger> splashLoggerProvider,
      final Provider<CoroutineContexts> dispatchersProvider) {
    return new RouteAfterSplashUseCaseFactory(mainRouteCheckProvider, countryCheckProvider, crashLoggerProvider, splashLoggerProvider, dispatchersProvider);
  }

  /**
   * Passes its arguments positionally, so the order mainRouteCheck, countryCheck, crashLogger,
   * splashLogger, dispatchers must match RouteAfterSplashUseCase's constructor.
   */
  public static RouteAfterSplashUseCase newInstance(final MainRouteCheck mainRouteCheck,
      final CountryCheck countryCheck,
      final CrashLogger crashLogger,
      final SplashLogger splashLogger,
      final CoroutineContexts dispatchers) {
    return new RouteAfterSplashUseCase(mainRouteCheck, countryCheck, crashLogger, splashLogger, dispatchers);
  }

  @Override
  public RouteAfterSplashUseCase get() {
    // Each call builds a new use case with freshly resolved dependencies, fetched left to right in
    // the order shown.
    return newInstance(mainRouteCheckProvider.get(), countryCheckProvider.get(), crashLoggerProvider.get(), splashLoggerProvider.get(), dispatchersProvider.get());
  }
}
