/*
 * Gives a MenuAgeVerificationFragment its EventLogger and MenuViewModelFactory by writing them
 * straight into eventLogger and menuViewModelFactory, without null checks.
 */
package app.basket.ui;

import analytics.EventLogger;

import app.menu.viewmodel.MenuViewModelFactory;

import com.renvalio.menu.ui.MenuAgeVerificationFragment;

public final class MenuAgeVerificationInjector {

  public static void injectPreferences(MenuAgeVerificationFragment instance,
      EventLogger preferences) {
    instance.eventLogger = preferences;
  }

  public static void injectPresenter(MenuAgeVerificationFragment instance,
      MenuViewModelFactory presenter) {
    instance.menuViewModelFactory = presenter;
  }
}
