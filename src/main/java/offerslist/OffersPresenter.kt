package offerslist

import android.content.res.Resources
import app.menu.dialogs2.FreeDeliveryOfferFormatter
import menu.display.DisplayMenu

/**
 * Lists the restaurant's offers in the offers sheet, each as the text the menu's offers carousel
 * shows for it (app.menu.basket.OffersPresenter).
 */
class OffersPresenter(
    private val resources: Resources,
    private val view: OffersListView,
    private val offerBuilder: FreeDeliveryOfferFormatter
) {

    fun bind(displayMenu: DisplayMenu) {
        view.setItems(displayMenu.offers.offers.map { offerBuilder.getOfferText(resources, it) })
    }
}
