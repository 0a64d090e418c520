/*
 * Updates the menu header from plain state and feature flags. It takes readiness and offline
 * status as functions so they are read only when needed.
 */
package app.menu.basket2

import app.menu.features.MenuFulfillmentToggleFeature
import app.menu.features.MenuOneAppHeaderFeature

fun updateOneAppHeader(
    shouldShowHeader: Boolean,
    isDataReady: Function0<Boolean>,
    view: MenuView,
    menuOneAppHeaderFeature: MenuOneAppHeaderFeature
) {
    // The title is restored when data is ready and either the header feature is on or
    // shouldShowHeader is true. With the feature off and shouldShowHeader false, it is cleared
    // even when data is ready, and isDataReady may be invoked twice.
    if (menuOneAppHeaderFeature.isEnabled() && isDataReady()) {
        view.restoreToolbarTitle()
    } else if (shouldShowHeader && isDataReady()) {
        view.restoreToolbarTitle()
    } else {
        view.clearToolbarTitle()
    }
}

fun updateFulfillmentState(
    isClosed: Boolean,
    isDataReady: Function0<Boolean>,
    isRestaurantOffline: Function0<Boolean>,
    view: MenuView,
    menuFulfillmentToggleClosedStateFeature: MenuFulfillmentToggleFeature
) {
    // While data is not ready, no view method is called, so earlier visibility stays as it was.
    if (isDataReady()) {
        if (isClosed) {
            view.hideOneAppToggle()
            view.hideOneAppTabLayout()
            view.hideNavigationIcon()
        } else {
            view.showHeaderScrim()
            // With the feature on, the tab layout is shown even for an offline restaurant. With it
            // off, the toggle appears only when the restaurant is online.
            if (menuFulfillmentToggleClosedStateFeature.isEnabled()) {
                view.showOneAppTabLayout()
            } else if (!isRestaurantOffline()) {
                view.showOneAppToggle()
            }
        }
    }
}
