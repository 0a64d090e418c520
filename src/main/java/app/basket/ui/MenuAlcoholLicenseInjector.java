/*
 * Gives a MenuAlcoholLicenseFragment its CrashLogger and EventLogger by writing them straight into
 * crashLogger and eventLogger, without null checks.
 */
package app.basket.ui;

import analytics.EventLogger;

import app.crashreport.CrashLogger;

import com.renvalio.menu.ui.MenuAlcoholLicenseFragment;

public final class MenuAlcoholLicenseInjector {

  public static void injectTracker(MenuAlcoholLicenseFragment instance,
      CrashLogger basketTracker) {
    instance.crashLogger = basketTracker;
  }

  public static void injectPreferences(MenuAlcoholLicenseFragment instance,
      EventLogger preferences) {
    instance.eventLogger = preferences;
  }
}
