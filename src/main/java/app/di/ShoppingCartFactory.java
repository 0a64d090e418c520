/*
 * Supplies an OptionalTrackingManager by calling AnalyticsModule.provideOptionalTrackingManager
 * with a GtmTool, a FacebookWrapper, an AdjustTool, a SnowplowTracker, a CoroutineScope, a
 * CookiesToAnalyticsMapper and an AnalyticsEventTracker. get() resolves five of these right away.
 * The SnowplowTracker and CookiesToAnalyticsMapper providers are wrapped with DoubleCheck.lazy
 * instead, so the module receives Lazy handles that build those objects only when first requested
 * and reuse them afterwards. The static provide makes the module call and throws
 * NullPointerException on a null result.
 */
package app.di;

import analytics.AnalyticsEventTracker;
import analytics.OptionalTrackingManager;
import app.dataconsent.CookiesToAnalyticsMapper;
import app.snowplow.SnowplowTracker;
import facebook.FacebookWrapper;
import gtm.GtmTool;
import adjust.AdjustTool;
import dagger.Lazy;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;

public final class ShoppingCartFactory implements Factory<OptionalTrackingManager> {
  private final AnalyticsModule module;

  private final Provider<GtmTool> priceProvider;

  private final Provider<FacebookWrapper> stockProvider;

  private final Provider<AdjustTool> promoProvider;

  /**
   * Kept as a Provider because get() wraps it in a Lazy instead of resolving it.
   */
  private final Provider<SnowplowTracker> basketProvider;

  private final Provider<CoroutineScope> userProvider;

  /**
   * get() also wraps this one in a Lazy rather than resolving it up front.
   */
  private final Provider<CookiesToAnalyticsMapper> sessionProvider;

  private final Provider<AnalyticsEventTracker> pricingProvider;

  public ShoppingCartFactory(
      AnalyticsModule module,
      Provider<GtmTool> priceProvider,
      Provider<FacebookWrapper> stockProvider,
      Provider<AdjustTool> promoProvider,
      Provider<SnowplowTracker> basketProvider,
      Provider<CoroutineScope> userProvider,
      Provider<CookiesToAnalyticsMapper> sessionProvider,
      Provider<AnalyticsEventTracker> pricingProvider) {
    this.module = module;
    this.priceProvider = priceProvider;
    this.stockProvider = stockProvider;
    this.promoProvider = promoProvider;
    this.basketProvider = basketProvider;
    this.userProvider = userProvider;
    this.sessionProvider = sessionProvider;
    this.pricingProvider = pricingProvider;
  }

  public static ShoppingCartFactory create(
      AnalyticsModule module,
      Provider<GtmTool> priceProvider,
      Provider<FacebookWrapper> stockProvider,
      Provider<AdjustTool> promoProvider,
      Provider<SnowplowTracker> basketProvider,
      Provider<CoroutineScope> userProvider,
      Provider<CookiesToAnalyticsMapper> sessionProvider,
      Provider<AnalyticsEventTracker> pricingProvider) {
    return new ShoppingCartFactory(
        module,
        priceProvider,
        stockProvider,
        promoProvider,
        basketProvider,
        userProvider,
        sessionProvider,
        pricingProvider);
  }

  /**
   * The SnowplowTracker and CookiesToAnalyticsMapper parameters are Lazy, so a direct caller must
   * supply Lazy handles there. Argument order must match the module method.
   */
  public static OptionalTrackingManager provide(
      AnalyticsModule module,
      GtmTool priceProvider,
      FacebookWrapper stockProvider,
      AdjustTool promoProvider,
      Lazy<SnowplowTracker> basketProvider,
      CoroutineScope userProvider,
      Lazy<CookiesToAnalyticsMapper> sessionProvider,
      AnalyticsEventTracker pricingProvider) {
    return Preconditions.checkNotNullFromProvides(
        module.provideOptionalTrackingManager(
            priceProvider,
            stockProvider,
            promoProvider,
            basketProvider,
            userProvider,
            sessionProvider,
            pricingProvider));
  }

  @Override
  public OptionalTrackingManager get() {
    // If basketProvider or sessionProvider is already a Lazy, DoubleCheck.lazy returns it
    // unchanged. Otherwise each call makes new Lazy wrappers, so reuse holds only within the
    // handles created by this call.
    return provide(
        this.module,
        this.priceProvider.get(),
        this.stockProvider.get(),
        this.promoProvider.get(),
        DoubleCheck.lazy(this.basketProvider),
        this.userProvider.get(),
        DoubleCheck.lazy(this.sessionProvider),
        this.pricingProvider.get());
  }
}
