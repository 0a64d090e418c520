/*
 * Turns an offer into display text. Backend-built offers use their own description, while
 * free-delivery offers fill restaurant_free_delivery_offer with the qualifying value formatted by
 * PriceFormatter.
 */
package app.menu.dialogs2

import android.content.res.Resources
import menu.display.Offer
import app.format.PriceFormatter
import app.res.MenuStrings

open class FreeDeliveryOfferFormatter(private val moneyFormatter: PriceFormatter) {

    private fun formatQualifyingValue(qualifyingValue: Double): String =
        moneyFormatter.formatPriceTruncated(qualifyingValue, true, true)

    private fun formatFreeDeliveryText(resources: Resources, qualifyingValue: Double): String =
        resources.getString(
            MenuStrings.restaurant_free_delivery_offer,
            formatQualifyingValue(qualifyingValue)
        )

    /**
     * No else branch: a new Offer subtype must be handled here before this compiles.
     */
    fun getOfferText(resources: Resources, offer: Offer): String = when (offer) {
        is Offer.BuiltOnBackendOffer -> offer.description
        is Offer.FreeDeliveryOffer -> formatFreeDeliveryText(
            resources,
            offer.qualifyingValue
        )
    }
}
