/*
 * Fills the dependency fields of a BasketFragment. Each static method takes the fragment and one
 * collaborator, stores that collaborator in one field and returns nothing. No method checks for
 * null, so a null argument is stored as it is. Every method writes a different field, so the calls
 * do not depend on one another and may run in any order. Calling one twice replaces the earlier
 * value. The fragment lives in com.renvalio.menu.ui, so these direct writes compile only while its
 * fields stay public.
 */
package app.basket.ui;

import analytics.EventLogger;

import app.crashreport.CrashLogger;

import app.config.Country;

import app.carousel2.CarouselEventTracker;

import app.format.PriceFormatter;

import app.image.ImageLoader;

import app.menu.basket.BasketLinePresenter;
import app.menu.basket.CrossSellItemsPresenter;
import app.menu.basket.CrossSellPresenter;
import app.menu.basket.PriceSummaryBinder;
import app.menu.basket.BasketSummaryPresenter;

import app.menu.basket2.BasketHeaderBinder;
import app.menu.basket2.BasketSyncPresenter;

import app.menu.features.BasketWithStepperFlag;

import menu.logging.MenuLogger;

import app.menu.viewmodel.MenuViewModelFactory;

import com.renvalio.menu.ui.BasketFragment;

import app.navigation.Navigator;

import tracking2.DiscountToggleTracker;

public final class BasketFragmentInjector {

  public static void injectBasketAdapter(BasketFragment instance,
      PriceSummaryBinder basketAdapter) {
    instance.basketItemBinder = basketAdapter;
  }

  public static void injectBasketPresenter(BasketFragment instance,
      BasketLinePresenter basketPresenter) {
    instance.basketItemWithStepperBinder = basketPresenter;
  }

  public static void injectBasketRepository(BasketFragment instance,
      BasketSyncPresenter basketRepository) {
    instance.basketProgressViewBinder = basketRepository;
  }

  /**
   * Takes the BasketSummaryPresenter imported from app.menu.basket and stores it in
   * basketSummaryBinder; the like-named type from app.menu.basket2 goes to basketViewBinder
   * instead.
   */
  public static void injectItemMapper(BasketFragment instance,
      BasketSummaryPresenter itemMapper) {
    instance.basketSummaryBinder = itemMapper;
  }

  /**
   * The fully qualified name is needed because the simple name BasketSummaryPresenter already
   * refers to the app.menu.basket type imported above.
   */
  public static void injectBasketViewModel(BasketFragment instance,
      app.menu.basket2.BasketSummaryPresenter basketViewModel) {
    instance.basketViewBinder = basketViewModel;
  }

  public static void injectBasketFormatter(BasketFragment instance,
      CrossSellPresenter basketFormatter) {
    instance.brandedCrossSellLighteningBinder = basketFormatter;
  }

  /**
   * The Country value goes into countryCode; it is the only configuration value this injector
   * sets.
   */
  public static void injectCountry(BasketFragment instance, Country dialogHelper) {
    instance.countryCode = dialogHelper;
  }

  public static void injectTracker(BasketFragment instance, CrashLogger basketTracker) {
    instance.crashLogger = basketTracker;
  }

  public static void injectBasketNavigator(BasketFragment instance,
      CrossSellItemsPresenter basketNavigator) {
    instance.crossSellLighteningBinder = basketNavigator;
  }

  public static void injectPreferences(BasketFragment instance, EventLogger preferences) {
    instance.eventLogger = preferences;
  }

  /**
   * A CarouselEventTracker is stored in dialogFragmentFactory, whereas
   * MenuLandingPageFragmentInjector stores the same type in eventTracker.
   */
  public static void injectFeatureFlags(BasketFragment instance,
      CarouselEventTracker featureFlags) {
    instance.dialogFragmentFactory = featureFlags;
  }

  /**
   * BasketFragment gets only the app.image ImageLoader, stored as iconographyFormatFactory; the
   * category, search, landing-page and item-selector injectors also set a second, app.media.image
   * loader.
   */
  public static void injectImageLoader(BasketFragment instance, ImageLoader imageLoader) {
    instance.iconographyFormatFactory = imageLoader;
  }

  public static void injectPriceFormatter(BasketFragment instance,
      BasketWithStepperFlag priceFormatter) {
    instance.menuBasketWithStepperFeature = priceFormatter;
  }

  public static void injectDialogHelper(BasketFragment instance, MenuLogger dialogHelper) {
    instance.menuLogger = dialogHelper;
  }

  public static void injectPresenter(BasketFragment instance,
      MenuViewModelFactory presenter) {
    instance.menuViewModelFactory = presenter;
  }

  public static void injectStringProvider(BasketFragment instance,
      PriceFormatter stringProvider) {
    instance.moneyFormatter = stringProvider;
  }

  public static void injectResourceProvider(BasketFragment instance,
      Navigator resourceProvider) {
    instance.navigator = resourceProvider;
  }

  public static void injectMenuAdapter(BasketFragment instance,
      BasketHeaderBinder menuAdapter) {
    instance.serviceTypeSwitchBinder = menuAdapter;
  }

  public static void injectLoyaltyHelper(BasketFragment instance,
      DiscountToggleTracker loyaltyHelper) {
    instance.stampCardDiscountToggleAnalytics = loyaltyHelper;
  }
}
