/*
 * Fills the eighteen dependency fields of a MenuCategoryFragment, one static method per field,
 * each storing its argument by direct assignment with no null check. The fields hold loggers,
 * feature objects, two image loaders, product and item binders, the view-model factory and a
 * navigator. Each method writes its own field, so the calls can run in any order, and repeating
 * one only overwrites the earlier value. The fragment lives in com.renvalio.menu.ui, so these
 * writes rely on its fields being public.
 */
package app.basket.ui;

import analytics.EventLogger;

import app.crashreport.CrashLogger;

import app.format.PriceFormatter;

import app.image.ImageLoader;

import app.config.Country;

import app.menu.basket.CategoryItemPresenter;
import app.menu.basket.GroceryProductBinder;
import app.menu.basket.ProductGridPresenter;

import app.menu.basket2.CategoryOfferFormatter;

import app.menu.dialogs2.CalorieMessageProvider;

import app.menu.features.CardPriceBelowTitleFlag;
import app.menu.features.DisplayAllergenInfoButtonFlag;
import app.menu.features.MenuOneAppQuickAddFeature;

import menu.logging.MenuLogger;

import app.menu.viewmodel.MenuViewModelFactory;

import com.renvalio.menu.ui.MenuCategoryFragment;

import app.navigation.Navigator;

import app.featureflags.FeatureFlagManager;

public final class MenuCategoryFragmentInjector {

  /**
   * The Country value is stored in countryCode, as it is in BasketFragmentInjector and
   * MenuLandingPageFragmentInjector.
   */
  public static void injectCategoryHelper(MenuCategoryFragment instance, Country categoryHelper) {
    instance.countryCode = categoryHelper;
  }

  public static void injectTracker(MenuCategoryFragment instance, CrashLogger categoryTracker) {
    instance.crashLogger = categoryTracker;
  }

  public static void injectPreferences(MenuCategoryFragment instance,
      EventLogger preferences) {
    instance.eventLogger = preferences;
  }

  public static void injectNavigator(MenuCategoryFragment instance,
      FeatureFlagManager navigator) {
    instance.featureFlagManager = navigator;
  }

  /**
   * ProductGridPresenter goes to groceryGridProductBinder, and GroceryProductBinder goes to
   * groceryListProductBinder in the next method. MenuSearchFragmentInjector wires the same pair
   * the same way.
   */
  public static void injectCategoryRepository(MenuCategoryFragment instance,
      ProductGridPresenter categoryRepository) {
    instance.groceryGridProductBinder = categoryRepository;
  }

  public static void injectCategoryAdapter(MenuCategoryFragment instance,
      GroceryProductBinder categoryAdapter) {
    instance.groceryListProductBinder = categoryAdapter;
  }

  public static void injectImageLoader(MenuCategoryFragment instance,
      ImageLoader imageLoader) {
    instance.iconographyFormatFactory = imageLoader;
  }

  /**
   * Named in full because ImageLoader alone means the imported app.image type, which the previous
   * method stores in iconographyFormatFactory; this app.media.image loader goes to imageLoader.
   */
  public static void injectBasketRepository(MenuCategoryFragment instance,
      app.media.image.ImageLoader basketRepository) {
    instance.imageLoader = basketRepository;
  }

  public static void injectMenuAdapter(MenuCategoryFragment instance,
      CategoryItemPresenter menuAdapter) {
    instance.itemBinder = menuAdapter;
  }

  public static void injectFilterHelper(MenuCategoryFragment instance,
      CalorieMessageProvider filterHelper) {
    instance.menuCalorieIntakeMessageResolver = filterHelper;
  }

  public static void injectMenuFormatter(MenuCategoryFragment instance,
      CardPriceBelowTitleFlag menuFormatter) {
    instance.menuCardPriceBelowTitleFeature = menuFormatter;
  }

  public static void injectCategoryViewModel(MenuCategoryFragment instance,
      DisplayAllergenInfoButtonFlag categoryViewModel) {
    instance.menuDisplayAllergensFromItemSelectorFeature = categoryViewModel;
  }

  public static void injectDialogHelper(MenuCategoryFragment instance, MenuLogger dialogHelper) {
    instance.menuLogger = dialogHelper;
  }

  public static void injectPriceFormatter(MenuCategoryFragment instance,
      MenuOneAppQuickAddFeature priceFormatter) {
    instance.menuOneAppQuickAddFeature = priceFormatter;
  }

  public static void injectPresenter(MenuCategoryFragment instance,
      MenuViewModelFactory presenter) {
    instance.menuViewModelFactory = presenter;
  }

  /**
   * The PriceFormatter goes to menuPreferences here, whereas BasketFragmentInjector and
   * MenuLandingPageFragmentInjector store the same type in moneyFormatter.
   */
  public static void injectStringProvider(MenuCategoryFragment instance,
      PriceFormatter stringProvider) {
    instance.menuPreferences = stringProvider;
  }

  public static void injectResourceProvider(MenuCategoryFragment instance,
      Navigator resourceProvider) {
    instance.navigator = resourceProvider;
  }

  /**
   * CategoryOfferFormatter is stored in resolveCategoryOfferText, the same field
   * MenuLandingPageFragmentInjector fills with this type.
   */
  public static void injectCategoryMapper(MenuCategoryFragment instance,
      CategoryOfferFormatter categoryMapper) {
    instance.resolveCategoryOfferText = categoryMapper;
  }
}
