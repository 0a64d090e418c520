/*
 * Fills eight fields of an ItemSelector; each static method stores one argument in one field with
 * no null check. Two different ImageLoader types are wired. The imported app.image type goes to
 * iconographyFormatFactory. The app.media.image type, named in full to avoid the clash, goes to
 * imageLoader.
 */
package app.basket.ui;

import analytics.EventLogger;

import app.image.ImageLoader;

import app.menu.itemselector.ItemSelectorButtonsBinder;
import app.menu.itemselector.ItemSelectorBinder2;

import app.menu.viewmodel.DisplayItemSelectorViewModelFactory;
import app.menu.viewmodel.MenuViewModelFactory;

import app.browser.LaunchInDefaultBrowser;

import com.renvalio.menu.ui.ItemSelector;

public final class ItemSelectorInjector {

  public static void injectAnalytics(ItemSelector instance,
      ItemSelectorButtonsBinder itemSelectorTracker) {
    instance.buttonsBinder = itemSelectorTracker;
  }

  public static void injectPreferences(ItemSelector instance, EventLogger basketHelper) {
    instance.eventLogger = basketHelper;
  }

  public static void injectImageLoader(ItemSelector instance,
      ImageLoader itemMapper) {
    instance.iconographyFormatFactory = itemMapper;
  }

  public static void injectBasketRepository(ItemSelector instance,
      app.media.image.ImageLoader menuRepository) {
    instance.imageLoader = menuRepository;
  }

  public static void injectMenuTracker(ItemSelector instance,
      ItemSelectorBinder2 menuTracker) {
    instance.itemSelectorBinder = menuTracker;
  }

  public static void injectStringProvider(ItemSelector instance,
      LaunchInDefaultBrowser resourceProvider) {
    instance.launchInDefaultBrowser = resourceProvider;
  }

  public static void injectMenuPresenter(ItemSelector instance,
      MenuViewModelFactory menuPresenter) {
    instance.menuViewModelFactory = menuPresenter;
  }

  /**
   * Two view-model factories are kept apart: DisplayItemSelectorViewModelFactory goes to
   * viewModelFactory here, while MenuViewModelFactory goes to menuViewModelFactory above.
   */
  public static void injectItemMapper(ItemSelector instance,
      DisplayItemSelectorViewModelFactory itemMapper) {
    instance.viewModelFactory = itemMapper;
  }
}
