/*
 * Spreads a menu's display data across the sub-presenters that together fill one MenuHeaderView.
 * With no DisplayMenu, only data carried by the intent is bound. With one, the general header is
 * bound first. Ratings then come from the menu's override when present and from the intent
 * otherwise, followed by offers, stamp card, van, delivery info and cuisines. Each click listener
 * is handed to the presenter that owns its section, so bind itself holds no state.
 */
package app.menu.basket

import android.content.Intent
import app.menu.basket2.CuisinesPresenter
import app.menu.basket2.ValviVanPresenter
import app.menu.domain.ServiceType
import data.stampcard.ProgressState
import menu.display.DisplayMenu

class MenuHeaderBinder(
    private val nonOverrideDataHeaderBinder: MenuHeaderPresenter,
    private val overrideDataHeaderBinder: MenuOverridePresenter,
    private val intentDataHeaderBinder: HeaderDataBinder,
    private val offersDataHeaderBinder: OffersPresenter,
    private val stampCardDataHeaderBinder: StampCardPresenter,
    private val deliveryInfoDataHeaderBinder: DeliveryInfoPresenter,
    private val cuisinesDataBinder: CuisinesPresenter,
    private val valviVanViewBinder: ValviVanPresenter
) {
    /**
     * A null displayMenu means only the intent-based header and reviews listener are bound; every
     * other listener goes unused.
     */
    fun bind(
        intent: Intent,
        displayMenu: DisplayMenu?,
        reviewsClickListener: () -> Unit,
        allergensClickListener: (String, String) -> Unit,
        searchClickListener: () -> Unit,
        stampCardInfoClickListener: (ProgressState.GeneralInfo) -> Unit,
        stampCardDetailsClickListener: (ProgressState) -> Unit,
        deliveryFeesClickListener: () -> Unit,
        serviceSwitchClickListener: (ServiceType) -> Unit,
        addedFeeClickListener: () -> Unit,
        valviVanClickListener: () -> Unit,
        headerView: MenuHeaderView
    ) {
        if (displayMenu != null) {
            bindHeader(
                intent,
                displayMenu,
                reviewsClickListener,
                allergensClickListener,
                searchClickListener,
                stampCardInfoClickListener,
                stampCardDetailsClickListener,
                deliveryFeesClickListener,
                serviceSwitchClickListener,
                addedFeeClickListener,
                valviVanClickListener,
                headerView
            )
        } else {
            intentDataHeaderBinder.bindHeader(intent, reviewsClickListener, headerView)
        }
    }

    private fun bindHeader(
        intent: Intent,
        displayMenu: DisplayMenu,
        reviewsClickListener: () -> Unit,
        allergensClickListener: (String, String) -> Unit,
        searchClickListener: () -> Unit,
        stampCardInfoClickListener: (ProgressState.GeneralInfo) -> Unit,
        stampCardDetailsClickListener: (ProgressState) -> Unit,
        deliveryFeesClickListener: () -> Unit,
        serviceSwitchClickListener: (ServiceType) -> Unit,
        addedFeeClickListener: () -> Unit,
        valviVanClickListener: () -> Unit,
        headerView: MenuHeaderView
    ) {

        // Inside this block, override, isDisplayPlaceHolders and offers refer to displayMenu's own
        // members.
        with(displayMenu) {
            nonOverrideDataHeaderBinder.bind(displayMenu, allergensClickListener, searchClickListener, addedFeeClickListener, headerView)
            // The override decides the ratings source. Without it, ratings are read from the
            // intent instead, so either one presenter or the other binds them, never both.
            override?.let { displayMenuOverride ->
                overrideDataHeaderBinder.bind(displayMenuOverride, isDisplayPlaceHolders, reviewsClickListener, headerView)
            } ?: run {
                intentDataHeaderBinder.bindRatings(intent, reviewsClickListener, headerView)
            }

            offersDataHeaderBinder.bind(offers, headerView)
            stampCardDataHeaderBinder.showStampCard(
                offers.displayStampCardOffer,
                stampCardInfoClickListener,
                stampCardDetailsClickListener,
                headerView
            )
            valviVanViewBinder.showValviVan(headerView, displayMenu, valviVanClickListener)

            // deliveryInfo is null whenever the menu has no override, and the delivery presenter
            // receives that null as is.
            deliveryInfoDataHeaderBinder.bind(
                headerView,
                override?.deliveryInfo,
                deliveryFeesClickListener
            )

            // Cuisine names are joined with a comma and a space.
            cuisinesDataBinder.showCuisinesForMenu(displayMenu, headerView, ", ")
        }
    }
}
