/*
 * Sets three collaborators on a MenuActivity by direct field writes: a CrashLogger into tracker,
 * an EventLogger into preferences and a LocationSearchTypeMapper into navigator. None is checked
 * for null.
 */
package app.basket.ui;

import analytics.EventLogger;

import app.crashreport.CrashLogger;

import app.menu.dialogs2.LocationSearchTypeMapper;

import com.renvalio.menu.ui.MenuActivity;

public final class MenuActivityInjector {

  public static void injectTracker(MenuActivity instance, CrashLogger basketTracker) {
    instance.tracker = basketTracker;
  }

  public static void injectPreferences(MenuActivity instance, EventLogger preferences) {
    instance.preferences = preferences;
  }

  public static void injectNavigator(MenuActivity instance,
      LocationSearchTypeMapper navigator) {
    instance.navigator = navigator;
  }
}
