/*
 * Fills nine fields of a MenuSearchFragment, one static method per field, with direct assignments
 * and no null checks. Every field name and type here also appears in MenuCategoryFragmentInjector,
 * so the two wirings can be compared field by field.
 */
package app.basket.ui;

import analytics.EventLogger;

import app.image.ImageLoader;

import app.menu.basket.CategoryItemPresenter;
import app.menu.basket.GroceryProductBinder;
import app.menu.basket.ProductGridPresenter;

import app.menu.features.CardPriceBelowTitleFlag;
import app.menu.features.MenuOneAppQuickAddFeature;

import app.menu.viewmodel.MenuViewModelFactory;

import com.renvalio.menu.ui.MenuSearchFragment;

public final class MenuSearchFragmentInjector {

  public static void injectPreferences(MenuSearchFragment instance, EventLogger preferences) {
    instance.eventLogger = preferences;
  }

  /**
   * ProductGridPresenter fills the grid binder, and GroceryProductBinder fills the list binder in
   * the next method.
   */
  public static void injectSearchRepository(MenuSearchFragment instance,
      ProductGridPresenter searchRepository) {
    instance.groceryGridProductBinder = searchRepository;
  }

  public static void injectSearchAdapter(MenuSearchFragment instance,
      GroceryProductBinder searchAdapter) {
    instance.groceryListProductBinder = searchAdapter;
  }

  public static void injectImageLoader(MenuSearchFragment instance,
      ImageLoader imageLoader) {
    instance.iconographyFormatFactory = imageLoader;
  }

  /**
   * Fully qualified because ImageLoader alone names the imported app.image type, which the
   * previous method stores in iconographyFormatFactory.
   */
  public static void injectBasketRepository(MenuSearchFragment instance,
      app.media.image.ImageLoader basketRepository) {
    instance.imageLoader = basketRepository;
  }

  public static void injectSearchViewModel(MenuSearchFragment instance,
      CategoryItemPresenter searchViewModel) {
    instance.itemBinder = searchViewModel;
  }

  public static void injectMenuFormatter(MenuSearchFragment instance,
      CardPriceBelowTitleFlag menuFormatter) {
    instance.menuCardPriceBelowTitleFeature = menuFormatter;
  }

  public static void injectPriceFormatter(MenuSearchFragment instance,
      MenuOneAppQuickAddFeature priceFormatter) {
    instance.menuOneAppQuickAddFeature = priceFormatter;
  }

  public static void injectMenuPresenter(MenuSearchFragment instance,
      MenuViewModelFactory menuPresenter) {
    instance.menuViewModelFactory = menuPresenter;
  }
}
