/*
 * Dagger members injector for GlobalDeepLinkDispatcherActivity. Its four static methods each
 * assign one dependency straight to a field of the given activity. They hold no state and can run
 * in any order.
 */
package deeplinkdispatch;

import app.crashreport.CrashLogger;
import app.navigation.Navigator;
import auth.AuthStateProvider;
import com.renvalio.links.GlobalDeepLinkDispatcherActivity;
import com.renvalio.links.GlobalDeepLinkRouter;

/**
 * Sets GlobalDeepLinkDispatcherActivity's injected fields, one static method per field.
 */
public final class GlobalDeepLinkDispatcherActivityMembersInjector {

  /**
   * Private so the class is never instantiated; only its static methods are used.
   */
  private GlobalDeepLinkDispatcherActivityMembersInjector() {
  }

  public static void injectCrashLogger(final GlobalDeepLinkDispatcherActivity instance,
      final CrashLogger crashLogger) {
    instance.crashLogger = crashLogger;
  }

  public static void injectLinkRouter(final GlobalDeepLinkDispatcherActivity instance,
      final GlobalDeepLinkRouter linkRouter) {
    instance.linkRouter = linkRouter;
  }

  public static void injectAuthLocalSource(final GlobalDeepLinkDispatcherActivity instance,
      final AuthStateProvider authLocalSource) {
    // Assigns the AuthStateProvider to the field authLocalSource.
    instance.authLocalSource = authLocalSource;
  }

  public static void injectNavigator(final GlobalDeepLinkDispatcherActivity instance,
      final Navigator navigator) {
    instance.navigator = navigator;
  }
}
