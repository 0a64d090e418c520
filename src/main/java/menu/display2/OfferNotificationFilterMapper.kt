/*
 * Flattens offer notifications into pairs of menu item id and mapped value for the items that pass
 * the predicate. A null list gives an empty map, and distinctBy keeps the first pair for each id,
 * so later duplicates are dropped.
 */
package menu.display2

import menu.data.OfferMenuItem
import menu.data.OfferNotification

class OfferNotificationFilterMapper {

    fun <T> filterAndMap(
        list: List<OfferNotification>?,
        filterPredicate: (OfferNotification, OfferMenuItem) -> Boolean,
        valueMapper: (OfferNotification, OfferMenuItem) -> T
    ): Map<String, T> =
        list.orEmpty().flatMap { offerNotification ->
            offerNotification.offerMenuItems
                .filter { offerMenuItem -> filterPredicate(offerNotification, offerMenuItem) }
                .map { offerMenuItem ->
                    offerMenuItem.menuItemId to valueMapper(offerNotification, offerMenuItem)
                }
        }.distinctBy { (key, _) -> key }.toMap()
}
