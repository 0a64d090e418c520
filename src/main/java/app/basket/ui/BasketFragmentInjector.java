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

/**
 * Static setters for public BasketFragment fields. Each stores its argument unchanged, with no
 * null check, and touches only its own field, so call order does not matter.
 */
public final class BasketFragmentInjector {

  public static void injectBasketAdapter(BasketFragment instance,
      PriceSummaryBinder basketAdapter) {
    instance.basketAdapter = basketAdapter;
  }

  public static void injectBasketPresenter(BasketFragment instance,
      BasketLinePresenter basketPresenter) {
    instance.basketPresenter = basketPresenter;
  }

  public static void injectBasketRepository(BasketFragment instance,
      BasketSyncPresenter basketRepository) {
    instance.basketRepository = basketRepository;
  }

  /**
   * Two BasketSummaryPresenter types are used here. This method takes the app.menu.basket one, and
   * injectBasketViewModel takes the app.menu.basket2 one. They are distinct classes, and the fully
   * qualified name keeps them apart in this file.
   */
  public static void injectItemMapper(BasketFragment instance,
      BasketSummaryPresenter itemMapper) {
    instance.itemMapper = itemMapper;
  }

  /**
   * Takes the app.menu.basket2 BasketSummaryPresenter, not the imported app.menu.basket type used
   * by injectItemMapper.
   */
  public static void injectBasketViewModel(BasketFragment instance,
      app.menu.basket2.BasketSummaryPresenter basketViewModel) {
    instance.basketViewModel = basketViewModel;
  }

  public static void injectBasketFormatter(BasketFragment instance,
      CrossSellPresenter basketFormatter) {
    instance.basketFormatter = basketFormatter;
  }

  public static void injectCountry(BasketFragment instance, Country dialogHelper) {
    instance.country = dialogHelper;
  }

  public static void injectTracker(BasketFragment instance, CrashLogger basketTracker) {
    instance.tracker = basketTracker;
  }

  public static void injectBasketNavigator(BasketFragment instance,
      CrossSellItemsPresenter basketNavigator) {
    instance.basketNavigator = basketNavigator;
  }

  public static void injectPreferences(BasketFragment instance, EventLogger preferences) {
    instance.preferences = preferences;
  }

  public static void injectFeatureFlags(BasketFragment instance,
      CarouselEventTracker featureFlags) {
    instance.featureFlags = featureFlags;
  }

  public static void injectImageLoader(BasketFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectPriceFormatter(BasketFragment instance,
      BasketWithStepperFlag priceFormatter) {
    instance.priceFormatter = priceFormatter;
  }

  public static void injectDialogHelper(BasketFragment instance, MenuLogger dialogHelper) {
    instance.dialogHelper = dialogHelper;
  }

  public static void injectPresenter(BasketFragment instance,
      MenuViewModelFactory presenter) {
    instance.presenter = presenter;
  }

  public static void injectStringProvider(BasketFragment instance,
      PriceFormatter stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectResourceProvider(BasketFragment instance,
      Navigator resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }

  public static void injectMenuAdapter(BasketFragment instance,
      BasketHeaderBinder menuAdapter) {
    instance.menuAdapter = menuAdapter;
  }

  public static void injectLoyaltyHelper(BasketFragment instance,
      DiscountToggleTracker loyaltyHelper) {
    instance.loyaltyHelper = loyaltyHelper;
  }
}
