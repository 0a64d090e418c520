/*
 * Builds a BogofBogohp flag pair for each category id that has a BOGOF_MIX_MATCH discount at 100
 * or 50 percent off, recording which of the two applies. mapOfferStatuses collects the two id sets
 * separately, and buildStatuses merges them.
 */
package menu.display2

import menu.display2.BogofBogohp as BogofBogohpFlags
import app.discounttype.DiscountType
import menu.data.OfferNotification

class OfferDiscountMapper {
    companion object {
        private val bogofMixMatchTitle = DiscountType.BOGOF_MIX_MATCH.title
    }

    /**
     * Only category-level discounted items in offers whose type equals the BOGOF_MIX_MATCH title
     * count; toSet drops ids repeated across notifications.
     */
    private fun idsWithDiscount(
        offerNotifications: List<OfferNotification>?,
        discountPercentage: Int
    ): Set<String> =
        offerNotifications.orEmpty()
            .flatMap { offerNotification ->
                offerNotification.offerMenuItems
                    .filter { offerMenuItem ->
                        offerNotification.offerType == bogofMixMatchTitle &&
                                offerMenuItem.menuItemType == "Category" &&
                                offerMenuItem.offerItemType == "DiscountedItem" &&
                                offerMenuItem.discount?.percentOff == discountPercentage
                    }
                    .map { offerMenuItem -> offerMenuItem.menuItemId }
            }
            .toSet()

    private fun buildStatuses(
        bogofIds: Set<String>,
        bogohpIds: Set<String>
    ): Map<String, BogofBogohpFlags> =
        (bogofIds + bogohpIds).associate { id ->
            id to BogofBogohpFlags(
                hasBogof = id in bogofIds,
                hasBogohp = id in bogohpIds
            )
        }

    fun mapOfferStatuses(
        offerNotifications: List<OfferNotification>?
    ): Map<String, BogofBogohpFlags> {
        val bogofIds = idsWithDiscount(offerNotifications, 100)
        val bogohpIds = idsWithDiscount(offerNotifications, 50)

        return buildStatuses(bogofIds, bogohpIds)
    }
}
