/*
 * Fills the menu screen header from a DisplayMenu in one pass. bindHeader sets the name and picks
 * a layout by store type. It then draws the logo, icon and banner image through either the OneApp
 * or the classic view calls, depending on a feature flag. Last, it sets the search and info-button
 * state for the service type. Because that step runs after the flag branch, dine-in menus show
 * search even where the classic branch hid it.
 */
package app.menu.basket2

import app.menu.domain.ServiceType
import app.menu.features.MenuOneAppHeaderFeature
import menu.display.DisplayMenu
import rewards.store.StoreType

/** Binds outputs related to header. */
internal class MenuHeaderBinder(
    private val view: MenuScreenView,
    private val menuOneAppHeaderFeature: MenuOneAppHeaderFeature
) {

    private fun updateOrderTypeHeader(displayMenu: DisplayMenu) {

        val isDineIn = displayMenu.serviceInfo.serviceType == ServiceType.DINE_IN

        // Non-dine-in menus only reveal the info button; search stays as the flag branch left it.
        if (isDineIn) {
            view.showSearch()
            view.hideRestaurantInfoButton()
        } else {
            view.showRestaurantInfoButton()
        }
    }

    /**
     * The flag passed to both layouts is true exactly when alcoholLicenseId is non-empty.
     */
    private fun hasVenueName(displayMenu: DisplayMenu): Boolean = displayMenu.alcoholLicenseId.isNotEmpty()

    private fun bindDeliveryHeader(displayMenu: DisplayMenu) {
        if (displayMenu.isCategoryGrid) {
            view.bindLandingPageMenu(
                hasVenueName(displayMenu),
                displayMenu
            )
        } else {
            view.bindOneAppMenu(
                hasVenueName(displayMenu),
                displayMenu
            )
        }
    }

    fun bindHeader(displayMenu: DisplayMenu) {
        view.setRestaurantName(displayMenu.restaurantName)

        when (displayMenu.storeFrontType) {
            StoreType.RESTAURANT -> bindDeliveryHeader(displayMenu)
            // Grocery stores always get the landing-page layout. Other store types bind no layout
            // but still get the name, logo, images and service-type state.
            StoreType.GROCERY -> view.bindLandingPageMenu(hasVenueName(displayMenu), displayMenu)
            else -> {}
        }

        val logoUrl = displayMenu.logoUrl
        if (menuOneAppHeaderFeature.isEnabled()) {
            if (logoUrl == null) {
                view.showDefaultOneAppLogo()
            } else {
                view.loadOneAppRestaurantLogo(logoUrl)
            }
            view.showOneAppRestaurantIcon()
            view.showOneAppExpandedImage()
            view.updateHeaderHeight()


            view.loadOneAppExpandedImage(
                displayMenu.restaurantId.toLong(),
                displayMenu.firstCuisineSeoName,
                displayMenu.bannerUrl.orEmpty(),
            )
        } else {
            if (logoUrl == null) {
                view.showDefaultLogo()
            } else {
                view.loadRestaurantLogo(logoUrl)
            }
            view.showRestaurantIcon()
            view.hideSearch()
            view.showExpandedImage()

            view.loadExpandedImage(
                displayMenu.restaurantId.toLong(),
                displayMenu.firstCuisineSeoName,
                displayMenu.bannerUrl.orEmpty(),
            )
        }

        updateOrderTypeHeader(displayMenu)
    }
}
