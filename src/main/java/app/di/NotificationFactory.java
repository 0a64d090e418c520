/*
 * Supplies a NotificationHandler by calling MapsModule.provideGoogleMapsInitialiser with a
 * MobileServicesChecker, the Application and CoroutineContexts. The module object is held
 * directly, and the three inputs come from providers. get() resolves them in that order and
 * delegates to the static provide, which rejects a null result.
 */
package app.di;

import android.app.Application;

import javax.inject.Provider;
import mobileservices.MobileServicesChecker;
import app.coroutines.CoroutineContexts;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import notifications.NotificationHandler;

public final class NotificationFactory implements Factory<NotificationHandler> {
  private final MapsModule module;

  /**
   * Yields the MobileServicesChecker, which is the module method's first argument.
   */
  private final Provider<MobileServicesChecker> clientProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineContexts> cacheProvider;

  public NotificationFactory(
      MapsModule module,
      Provider<MobileServicesChecker> clientProvider,
      Provider<Application> applicationProvider,
      Provider<CoroutineContexts> cacheProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.applicationProvider = applicationProvider;
    this.cacheProvider = cacheProvider;
  }

  public static NotificationFactory create(
      MapsModule module,
      Provider<MobileServicesChecker> clientProvider,
      Provider<Application> applicationProvider,
      Provider<CoroutineContexts> cacheProvider) {
    return new NotificationFactory(module, clientProvider, applicationProvider, cacheProvider);
  }

  /**
   * Can be called without a factory instance when all three inputs are already at hand; a null
   * from the module throws NullPointerException.
   */
  public static NotificationHandler provide(MapsModule module, MobileServicesChecker clientProvider, Application applicationProvider, CoroutineContexts cacheProvider) {
    return Preconditions.checkNotNullFromProvides(
        module.provideGoogleMapsInitialiser(clientProvider, applicationProvider, cacheProvider));
  }

  @Override
  public NotificationHandler get() {
    // Resolves the providers again on every call.
    return provide(module, clientProvider.get(), applicationProvider.get(), cacheProvider.get());
  }
}
