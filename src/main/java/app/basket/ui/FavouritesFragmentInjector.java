/*
 * Fills five fields of a FavouritesFragment, one per static method, by direct assignment with no
 * null checks. The fields carry the parameter names rather than the type names. For example, a
 * FavouritesEventTracker lands in favouritesRepository and a PriceFormatter lands in
 * stringProvider.
 */
package app.basket.ui;

import app.analytics.basket.FavouritesEventTracker;

import app.format.PriceFormatter;

import app.menu.basket2.FavouritesTotalPresenter;
import app.menu.basket2.FavouriteItemBinder;

import app.menu.viewmodel.MenuViewModelFactory;

import com.renvalio.menu.ui.FavouritesFragment;

public final class FavouritesFragmentInjector {

  public static void injectFavouritesAdapter(FavouritesFragment instance,
      FavouritesTotalPresenter favouritesAdapter) {
    instance.favouritesAdapter = favouritesAdapter;
  }

  public static void injectFavouritesRepository(FavouritesFragment instance,
      FavouritesEventTracker favouritesRepository) {
    instance.favouritesRepository = favouritesRepository;
  }

  /**
   * Takes the FavouriteItemBinder; the FavouritesTotalPresenter from the same basket2 package goes
   * to favouritesAdapter instead.
   */
  public static void injectFavouritesViewModel(FavouritesFragment instance,
      FavouriteItemBinder favouritesViewModel) {
    instance.favouritesViewModel = favouritesViewModel;
  }

  public static void injectPresenter(FavouritesFragment instance,
      MenuViewModelFactory presenter) {
    instance.presenter = presenter;
  }

  public static void injectStringProvider(FavouritesFragment instance,
      PriceFormatter stringProvider) {
    instance.stringProvider = stringProvider;
  }
}
