/*
 * Supplies KongTokenRequestParams by passing an AppConfiguration and an ApplicationHolder to
 * NetworkModule.provideKongTokenRequestParams. get() resolves the two providers in that order and
 * delegates to the static provide, which rejects a null result with NullPointerException.
 */
package app.di;

import app.config.AppConfiguration;
import kongtoken.KongTokenRequestParams;
import javax.inject.Provider;
import environment.ApplicationHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackerFactory implements Factory<KongTokenRequestParams> {
  private final NetworkModule module;

  /**
   * Yields the AppConfiguration, which is the module method's first argument.
   */
  private final Provider<AppConfiguration> userProvider;

  private final Provider<ApplicationHolder> cacheProvider;

  public TrackerFactory(
      NetworkModule module,
      Provider<AppConfiguration> userProvider,
      Provider<ApplicationHolder> cacheProvider) {
    this.module = module;
    this.userProvider = userProvider;
    this.cacheProvider = cacheProvider;
  }

  public static TrackerFactory create(
      NetworkModule module,
      Provider<AppConfiguration> userProvider,
      Provider<ApplicationHolder> cacheProvider) {
    return new TrackerFactory(module, userProvider, cacheProvider);
  }

  public static KongTokenRequestParams provide(
      NetworkModule module, AppConfiguration userProvider, ApplicationHolder cacheProvider) {
    return Preconditions.checkNotNullFromProvides(
        module.provideKongTokenRequestParams(userProvider, cacheProvider));
  }

  @Override
  public KongTokenRequestParams get() {
    // Each call looks up both providers again, so the factory keeps no params between calls.
    return provide(module, userProvider.get(), cacheProvider.get());
  }
}
