/*
 * Bundles one offer menu item with its offer's id, type and optional redemption cap.
 */
package app.offers.menu

import androidx.annotation.VisibleForTesting
import menu.data.OfferMenuItem

@VisibleForTesting
data class OfferNotificationData(
    val offerMenuItem: OfferMenuItem,
    val offerId: String,
    val offerType: String,
    val maximumRedemptions: Int?
)
