/*
 * Supplies a BasketSource through the shared PassThroughModule.instance.providePassThroughCache,
 * given a Clock2, an ApplicationHolder and a source of BasketCache. get() resolves the first two.
 * The BasketCache provider itself is handed to the module, which decides when and how often to ask
 * it for a value.
 */
package app.di;

import app.crashreport.Clock2;
import javax.inject.Provider;
import environment.ApplicationHolder;
import basket.BasketCache;
import basket.BasketSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionStoreFactory implements Factory<BasketSource> {
  private final Provider<Clock2> userProvider;

  private final Provider<ApplicationHolder> cacheProvider;

  private final Provider<BasketCache> eventProvider;

  public SessionStoreFactory(
      Provider<Clock2> userProvider,
      Provider<ApplicationHolder> cacheProvider,
      Provider<BasketCache> eventProvider) {
    this.userProvider = userProvider;
    this.cacheProvider = cacheProvider;
    this.eventProvider = eventProvider;
  }

  public static SessionStoreFactory create(
      Provider<Clock2> userProvider,
      Provider<ApplicationHolder> cacheProvider,
      Provider<BasketCache> eventProvider) {
    return new SessionStoreFactory(userProvider, cacheProvider, eventProvider);
  }

  /**
   * The third parameter stays a Provider<BasketCache>, so a direct caller passes a provider, not
   * an instance.
   */
  public static BasketSource provide(
      Clock2 userProvider,
      ApplicationHolder cacheProvider,
      Provider<BasketCache> eventProvider) {
    return Preconditions.checkNotNullFromProvides(
        PassThroughModule.instance.providePassThroughCache(userProvider, cacheProvider, eventProvider));
  }

  @Override
  public BasketSource get() {
    // Only the first two providers are resolved here; eventProvider is passed through unresolved.
    return provide(userProvider.get(), cacheProvider.get(), eventProvider);
  }
}
