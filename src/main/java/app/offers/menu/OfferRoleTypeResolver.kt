/*
 * Maps a discount type's title to the offer item role type that the message mappers filter on. Any
 * other title resolves to an empty string.
 */
package app.offers.menu

import androidx.annotation.VisibleForTesting
import app.discounttype.DiscountType

@VisibleForTesting
class OfferRoleTypeResolver {

    private val offerTypeToRoleType = mapOf(
        DiscountType.FREE_ITEM.title to "QualifyingItem",
        DiscountType.BOGOF.title to "DiscountedItem",
        DiscountType.ITEM_LEVEL_DISCOUNT.title to "DiscountedItem"
    )

    fun resolveRoleType(offerType: String): String =
        offerTypeToRoleType.getOrElse(offerType) { "" }
}
