/*
 * Declares what the menu screen exposes to presenters: restaurant name, logos and icons in regular
 * and OneApp variants, expanded offer images, search, the info button, basket and group-order
 * entry points, header height and an info banner. It extends CuisinesView and
 * ServiceInfoToggleView, so one screen object also serves the cuisine presenter and toggle code.
 */
package app.menu.basket2

import android.content.Intent
import menu.display.DisplayMenu

interface MenuScreenView : CuisinesView, ServiceInfoToggleView {

    fun setRestaurantName(name: String)

    fun loadExpandedImage(offer: Long, dealRestrictions: String, dealName: String?)

    fun showExpandedImage()

    fun showRestaurantIcon()

    fun observeBasketLoaded()

    fun openPreviousBasket()

    fun bindOneAppMenu(isOffline: Boolean, displayMenu: DisplayMenu)

    fun bindLandingPageMenu(isOffline: Boolean, displayMenu: DisplayMenu)

    fun loadRestaurantLogo(logoUrl: String)

    fun hideSearch()

    fun loadOneAppRestaurantLogo(logoUrl: String)

    fun showSearch()

    fun showOneAppExpandedImage()

    fun showRestaurantInfoButton()

    fun joinGroupOrderFromIntent()

    fun showDefaultOneAppLogo()

    /**
     * MenuIntentHandler forwards the deep-link, search-results, order, abf and favourites intents
     * here.
     */
    fun onIntentReceived(intent: Intent)

    fun showDefaultLogo()

    fun loadOneAppExpandedImage(offer: Long, dealRestrictions: String, dealName: String?)

    fun updateHeaderHeight()

    fun showOneAppRestaurantIcon()

    fun hideRestaurantInfoButton()

    fun showInfoBanner(subTitle: String, formattedCuisine: String, hideDelay: Int)
}
