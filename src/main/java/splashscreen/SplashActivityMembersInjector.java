/*
 * Assigns dependencies straight into SplashActivity's fields through six static methods, each
 * taking the activity and one value. The activity lives in another package, so those fields must
 * be public for these assignments to compile.
 */
package splashscreen;

import animation.SplashAnimation;
import app.config.EnvironmentResolver;
import app.crashreport.CrashLogger;
import app.navigation.Navigator;
import com.renvalio.splash.ui.SplashActivity;
import performance.SplashPerformanceLogger;
import viewmodel.ViewModelFactory;

/**
 * Sets SplashActivity's injected fields, one static method per field.
 */
public final class SplashActivityMembersInjector {

  /**
   * The private constructor keeps the class from being instantiated elsewhere; it only groups
   * static methods.
   */
  private SplashActivityMembersInjector() {
  }

  /**
   * Each inject method writes a different field, so they may be called in any order. A second call
   * for the same field replaces the earlier value.
   */
  public static void injectViewModelFactory(final SplashActivity instance,
      final ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectStringProvider(final SplashActivity instance, final Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectLogConfig(final SplashActivity instance, final CrashLogger crashLogger) {
    instance.crashLogger = crashLogger;
  }

  public static void injectScreenModule(final SplashActivity instance,
      final SplashAnimation splashAnimation) {
    instance.splashAnimation = splashAnimation;
  }

  public static void injectSchedulers(final SplashActivity instance,
      final EnvironmentResolver getReleaseTrack) {
    instance.getReleaseTrack = getReleaseTrack;
  }

  public static void injectTrackerModule(final SplashActivity instance,
      final SplashPerformanceLogger splashPerformanceLogger) {
    instance.splashPerformanceLogger = splashPerformanceLogger;
  }
}
