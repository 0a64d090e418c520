/*
 * Writes a MenuViewModelFactory straight into the menuViewModelFactory field of an
 * AllCategoriesBottomSheetFragment, with no checks.
 */
package app.basket.ui;

import com.renvalio.menu.ui.AllCategoriesBottomSheetFragment;

import app.menu.viewmodel.MenuViewModelFactory;

public final class AllCategoriesBottomSheetInjector {

  public static void injectPresenter(AllCategoriesBottomSheetFragment instance,
      MenuViewModelFactory presenter) {
    instance.menuViewModelFactory = presenter;
  }
}
