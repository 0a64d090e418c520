/*
 * Fills the thirty-seven dependency fields of a MenuLandingPageFragment, one static method per
 * field, each assigning its argument directly with no null check. Most values are collaborators
 * such as binders, presenters, feature objects, loggers, trackers and image loaders. One is a
 * plain String holding the restaurant id. Every method writes a different field, so the calls are
 * independent and may run in any order, and calling one again just replaces the stored value.
 * These writes reach into a class in com.renvalio.menu.ui, so they compile only while its fields
 * are public.
 */
package app.basket.ui;

import app.config.Country;

import app.crashreport.CrashLogger;

import app.format.PriceFormatter;

import app.image.ImageLoader;

import app.carousel2.CarouselEventTracker;

import app.menu.basket.CategoryItemPresenter;
import app.menu.basket.CategoryOfferPresenter;
import app.menu.basket.CategoryPresenter;
import app.menu.basket.CategorySectionPresenter;
import app.menu.basket.DishItemPresenter;
import app.menu.basket.DishListPresenter;
import app.menu.basket.MenuHeaderBinder;

import app.menu.basket2.CategoryOfferFormatter;
import app.menu.basket2.CuisinesPresenter;
import app.menu.basket2.ServiceInfoBinder;
import app.menu.basket2.ServiceInfoToggleBinder;

import app.menu.dialogs2.FreeDeliveryOfferFormatter;

import app.menu.features.CardPriceBelowTitleFlag;
import app.menu.features.MenuEtasFeature;
import app.menu.features.MenuFulfillmentToggleFeature;
import app.menu.features.MenuOneAppHeaderFeature;
import app.menu.features.MenuOneAppQuickAddFeature;

import menu.logging.MenuLogger;

import app.menu.viewmodel.MenuViewModelFactory;

import app.util.CountryContactProvider;
import app.util.PostcodeMatcher;

import app.menu.dialogs.AllowedGridRestaurantsUpdater;

import com.renvalio.menu.ui.MenuLandingPageFragment;

import com.squareup.picasso.Picasso;

import app.featureflags.BusyBannerFeature;
import app.featureflags.ColophonFeature;

import app.navigation.Navigator;

import analytics.EventLogger;

import tracking2.MenuTelleNiaTracker;

import app.featureflags.FeatureFlagManager;

import app.variantstring.VariantStringPicker;

public final class MenuLandingPageFragmentInjector {

  /**
   * The same menuViewModelFactory field is set by the basket, category and search injectors.
   */
  public static void injectPresenter(MenuLandingPageFragment instance,
      MenuViewModelFactory presenter) {
    instance.menuViewModelFactory = presenter;
  }

  public static void injectStringProvider(MenuLandingPageFragment instance,
      PriceFormatter stringProvider) {
    instance.moneyFormatter = stringProvider;
  }

  public static void injectNavigator(MenuLandingPageFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  /**
   * Stores the FreeDeliveryOfferFormatter in menuDialogFactory; it is the only app.menu.dialogs2
   * type this injector wires.
   */
  public static void injectLandingHelper(MenuLandingPageFragment instance,
      FreeDeliveryOfferFormatter landingHelper) {
    instance.menuDialogFactory = landingHelper;
  }

  /**
   * The Picasso instance is a third image-loading collaborator, stored in picasso alongside the
   * two ImageLoader fields set further down.
   */
  public static void injectImagePicasso(MenuLandingPageFragment instance,
      Picasso imagePicasso) {
    instance.picasso = imagePicasso;
  }

  public static void injectLandingViewModel(MenuLandingPageFragment instance,
      PostcodeMatcher landingViewModel) {
    instance.postcodeConverter = landingViewModel;
  }

  public static void injectLandingMapper(MenuLandingPageFragment instance,
      CategoryOfferFormatter landingMapper) {
    instance.resolveCategoryOfferText = landingMapper;
  }

  /**
   * ServiceInfoBinder and, in the next method, ServiceInfoToggleBinder are two different basket2
   * types held in separate fields.
   */
  public static void injectBannerAdapter(MenuLandingPageFragment instance,
      ServiceInfoBinder bannerAdapter) {
    instance.serviceInfoBinder = bannerAdapter;
  }

  public static void injectHeaderAdapter(MenuLandingPageFragment instance,
      ServiceInfoToggleBinder headerAdapter) {
    instance.serviceInfoToggleBinder = headerAdapter;
  }

  public static void injectLoyaltyHelper(MenuLandingPageFragment instance,
      MenuTelleNiaTracker loyaltyHelper) {
    instance.stampCardWidgetAnalytics = loyaltyHelper;
  }

  public static void injectOfferHelper(MenuLandingPageFragment instance,
      AllowedGridRestaurantsUpdater offerHelper) {
    instance.updateAllowSetForGridRestaurants = offerHelper;
  }

  /**
   * This is the only value that is not a collaborator: a String stored exactly as given, so a null
   * or empty id is kept unchanged, and nothing here checks its format.
   */
  public static void injectRestaurantId(MenuLandingPageFragment instance, String restaurantId) {
    instance.restaurantId = restaurantId;
  }

  public static void injectDateFormatter(MenuLandingPageFragment instance,
      VariantStringPicker dateFormatter) {
    instance.variantStringPicker = dateFormatter;
  }

  public static void injectMenuLoader(MenuLandingPageFragment instance,
      CategorySectionPresenter menuLoader) {
    instance.categoryHorizontalBinder = menuLoader;
  }

  public static void injectReviewHelper(MenuLandingPageFragment instance,
      ColophonFeature reviewHelper) {
    instance.colophonFeature = reviewHelper;
  }

  public static void injectCategoryHelper(MenuLandingPageFragment instance,
      Country categoryHelper) {
    instance.countryCode = categoryHelper;
  }

  /**
   * Stores the CrashLogger in crashLogger, as the basket, category and alcohol-license injectors
   * do.
   */
  public static void injectTracker(MenuLandingPageFragment instance, CrashLogger basketTracker) {
    instance.crashLogger = basketTracker;
  }

  /**
   * Stores the CuisinesPresenter in itemDetailsBinder, not in a field named after the type.
   */
  public static void injectCuisinesPresenter(MenuLandingPageFragment instance,
      CuisinesPresenter presenter) {
    instance.itemDetailsBinder = presenter;
  }

  /**
   * DishItemPresenter fills dishBinder here, and DishListPresenter fills dishShowcaseBinder in the
   * next method.
   */
  public static void injectItemAdapter(MenuLandingPageFragment instance,
      DishItemPresenter itemAdapter) {
    instance.dishBinder = itemAdapter;
  }

  public static void injectSectionAdapter(MenuLandingPageFragment instance,
      DishListPresenter sectionAdapter) {
    instance.dishShowcaseBinder = sectionAdapter;
  }

  public static void injectPreferences(MenuLandingPageFragment instance,
      EventLogger preferences) {
    instance.eventLogger = preferences;
  }

  /**
   * CarouselEventTracker is stored in eventTracker here, whereas BasketFragmentInjector puts the
   * same type into dialogFragmentFactory.
   */
  public static void injectFeatureFlags(MenuLandingPageFragment instance,
      CarouselEventTracker featureFlags) {
    instance.eventTracker = featureFlags;
  }

  /**
   * The FeatureFlagManager goes to appConfig here, while the category, delivery-fee and
   * fees-and-charges injectors store this type in featureFlagManager.
   */
  public static void injectNavigator2(MenuLandingPageFragment instance,
      FeatureFlagManager navigator2) {
    instance.appConfig = navigator2;
  }

  public static void injectMenuHeaderBinder(MenuLandingPageFragment instance,
      MenuHeaderBinder menuAdapter) {
    instance.headerBinder = menuAdapter;
  }

  /**
   * The imported app.image ImageLoader goes to iconographyFormatFactory; the next method takes the
   * app.media.image type, named in full, for imageLoader.
   */
  public static void injectImageLoader(MenuLandingPageFragment instance,
      ImageLoader imageLoader) {
    instance.iconographyFormatFactory = imageLoader;
  }

  public static void injectBasketRepository(MenuLandingPageFragment instance,
      app.media.image.ImageLoader basketRepository) {
    instance.imageLoader = basketRepository;
  }

  public static void injectDateHelper(MenuLandingPageFragment instance,
      CountryContactProvider dateHelper) {
    instance.infoEmailTalleVik = dateHelper;
  }

  /**
   * CategoryItemPresenter goes to itemBinder, the same field the category and search injectors
   * fill with this type.
   */
  public static void injectMenuAdapter(MenuLandingPageFragment instance,
      CategoryItemPresenter menuAdapter) {
    instance.itemBinder = menuAdapter;
  }

  /**
   * CategoryOfferPresenter and CategoryPresenter, both from app.menu.basket, fill
   * landingPageCategoryBinder and landingPageImageCategoryBinder respectively.
   */
  public static void injectHeaderViewModel(MenuLandingPageFragment instance,
      CategoryOfferPresenter headerViewModel) {
    instance.landingPageCategoryBinder = headerViewModel;
  }

  public static void injectFooterAdapter(MenuLandingPageFragment instance,
      CategoryPresenter footerAdapter) {
    instance.landingPageImageCategoryBinder = footerAdapter;
  }

  /**
   * The methods from here to the end store feature objects, plus the MenuLogger, each in a field
   * of its own. None of them reads or combines the values.
   */
  public static void injectRatingHelper(MenuLandingPageFragment instance,
      BusyBannerFeature ratingHelper) {
    instance.menuBusyBannerTextFeature = ratingHelper;
  }

  public static void injectMenuFormatter(MenuLandingPageFragment instance,
      CardPriceBelowTitleFlag menuFormatter) {
    instance.menuCardPriceBelowTitleFeature = menuFormatter;
  }

  public static void injectMenuMapper(MenuLandingPageFragment instance,
      MenuEtasFeature menuMapper) {
    instance.menuExperimentFeature = menuMapper;
  }

  public static void injectPriceFormatter(MenuLandingPageFragment instance,
      MenuFulfillmentToggleFeature priceFormatter) {
    instance.menuFulfillmentToggleClosedStateFeature = priceFormatter;
  }

  public static void injectDialogHelper(MenuLandingPageFragment instance,
      MenuLogger dialogHelper) {
    instance.menuLogger = dialogHelper;
  }

  public static void injectErrorMapper(MenuLandingPageFragment instance,
      MenuOneAppHeaderFeature errorMapper) {
    instance.menuOneAppHeaderFeature = errorMapper;
  }

  /**
   * MenuOneAppQuickAddFeature is stored in menuOneAppQuickAddFeature here, as in the category and
   * search injectors.
   */
  public static void injectSearchHelper(MenuLandingPageFragment instance,
      MenuOneAppQuickAddFeature searchHelper) {
    instance.menuOneAppQuickAddFeature = searchHelper;
  }
}
