/*
 * Shows offer texts on an OffersView and logs each displayed offer. bind hides the view when there
 * are neither offers nor a stamp-card offer. Otherwise bindOffers formats every offer and builds a
 * single or multiple result depending on the count. It sends one OfferLogEvent per offer, tagged
 * with its index.
 */
package app.menu.basket

import android.content.Context
import app.menu.dialogs2.FreeDeliveryOfferFormatter
import offers.OfferResult
import menu.display.DisplayOffers
import menu.display.Offer
import app.menu.offerlogging.OfferLogEvent
import app.menu.offerlogging.OfferLogPlace
import app.menu.offerlogging.OfferLogPlaceNames
import app.menu.offerlogging.OfferLogger
import utilities.compose.wrapList

class OffersPresenter(
    private val context: Context,
    private val offerBuilder: FreeDeliveryOfferFormatter,
    private val logOffer: OfferLogger
) {

    private fun hasOfferLink(displayOffers: DisplayOffers): Boolean {
        return displayOffers.displayStampCardOffer != null
    }

    /**
     * A stamp-card offer counts on its own, so an empty offer list can still reach bindOffers.
     */
    private fun hasOffers(displayOffers: DisplayOffers): Boolean {
        return displayOffers.offers.isNotEmpty() || hasOfferLink(displayOffers)
    }

    private fun formatOffer(offer: Offer) =
        offerBuilder.getOfferText(context.resources, offer)

    /**
     * Logs under the offers-carousel place name, with a place id derived from the offer's position
     * in the list.
     */
    private fun logOffer(offer: offers.Offer, displayOffer: Offer, index: Int) {
        logOffer.invoke(
            OfferLogEvent(
                offerType = displayOffer.offerType,
                placeName = OfferLogPlace.OFFERS_CAROUSEL.placeName,
                offerText = offer.text,
                placeId = OfferLogPlaceNames.indexedPlaceName(index)
            )
        )
    }

    private fun bindOffers(displayOffers: DisplayOffers, view: OffersView) {
        when (displayOffers.offers.size) {
            1 -> {
                val onlyOffer = displayOffers.offers.single()
                val offer = offers.Offer(formatOffer(onlyOffer))
                view.showOffers(OfferResult.SingleOffer(offer))
                logOffer(offer, onlyOffer, 0)
            }

            else -> {
                // This branch sees zero offers only when just a stamp-card offer exists, and that
                // case hides the view.
                if (displayOffers.offers.size > 1) {
                    // Each offer is logged while the list is built, before showOffers runs. In the
                    // single-offer case, logging instead happens after showing.
                    val offers = displayOffers.offers.mapIndexed { index, displayOffer ->
                        val offer = offers.Offer(formatOffer(displayOffer))
                        logOffer(offer, displayOffer, index)
                        offer
                    }
                    view.showOffers(OfferResult.MultipleOffers(offers.wrapList()))
                } else {
                    view.hideOffers()
                }
            }
        }
    }

    fun bind(displayOffers: DisplayOffers, view: OffersView) {
        if (hasOffers(displayOffers)) {
            bindOffers(displayOffers, view)
        } else {
            view.hideOffers()
        }
    }
}
