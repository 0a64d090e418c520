/*
 * Static setters that write a configuration cache, a navigator and a view-model factory straight
 * into a LanraLiaActivity's fields. Each only assigns, with no null check, so the caller decides
 * order and null handling.
 */
package app.lanralia;

import viewmodel.ViewModelFactory;

import com.renvalio.lanralia.ui.LanraLiaActivity;

import app.config.AppConfiguration;

import app.navigation.Navigator;

public final class LanraLiaActivityMembersInjector {
    public static void injectCache(LanraLiaActivity activity, AppConfiguration cache) {
        activity.cache = cache;
    }

    public static void injectNavigator(LanraLiaActivity activity, Navigator navigator) {
        activity.navigator = navigator;
    }

    public static void injectPresenter(LanraLiaActivity activity, ViewModelFactory presenterFactory) {
        activity.presenterFactory = presenterFactory;
    }
}
