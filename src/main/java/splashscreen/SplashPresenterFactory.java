/*
 * Builds SplashViewModel objects from a provider of RouteAfterSplashUseCase: get() resolves the
 * provider and passes the use case to newInstance, which calls SplashViewModel's constructor.
 */
package splashscreen;

import app.splash.route.RouteAfterSplashUseCase;
import presentation.SplashViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SplashPresenterFactory implements Factory<SplashViewModel> {
  private final Provider<RouteAfterSplashUseCase> routeAfterSplashUseCaseProvider;

  public SplashPresenterFactory(final Provider<RouteAfterSplashUseCase> routeAfterSplashUseCaseProvider) {
    this.routeAfterSplashUseCaseProvider = routeAfterSplashUseCaseProvider;
  }

  public static SplashPresenterFactory create(final Provider<RouteAfterSplashUseCase> routeAfterSplashUseCaseProvider) {
    return new SplashPresenterFactory(routeAfterSplashUseCaseProvider);
  }

  public static SplashViewModel newInstance(final RouteAfterSplashUseCase routeAfterSplashUseCase) {
    return new SplashViewModel(routeAfterSplashUseCase);
  }

  @Override
  public SplashViewModel get() {
    // Returns a new SplashViewModel on every call; the factory itself keeps no view model.
    return newInstance(routeAfterSplashUseCaseProvider.get());
  }
}
