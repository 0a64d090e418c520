package app.menu.basket2

import android.content.Intent
import menu.display.DisplayMenu

/**
 * It extends CuisinesView, so the same screen can be passed to CuisinesPresenter.
 */
interface MenuScreenView : CuisinesView, ServiceInfoToggleView {

    fun setRestaurantName(name: String)

    fun showDealSummary(offer: Long, dealRestrictions: String, dealName: String)

    fun hideToolbarLogo()

    fun hideLogo()

    fun showFavourites()

    fun showReorderHeader()

    fun showOpenMenu(isOffline: Boolean, displayMenu: DisplayMenu)

    fun showClosedMenu(isOffline: Boolean, displayMenu: DisplayMenu)

    fun showLogo(logoUrl: String)

    fun hideSearch()

    fun showHeaderLogo(logoUrl: String)

    fun showSearchBar()

    fun hideDeal()

    fun showLoadingState()

    fun showValviVanHeader()

    fun hideLoading()

    fun handleDeepLink(intent: Intent)

    fun showError()

    fun showOrderingBanner(offer: Long, dealRestrictions: String, dealName: String)

    fun hideOrderingBanner()

    fun showOneAppHeader2()

    fun hideOneAppHeader2()

    fun showRestaurantInfo(subTitle: String, formattedCuisine: String, hideDelay: Int)
}
