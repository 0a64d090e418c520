/*
 * Narrows offer notifications to the first one that covers any variation of the given item,
 * trimmed to its matching offer items. Null input or no match gives an empty list.
 */
package menu.display2

import app.menu.domain.DomainItem
import menu.data.OfferNotification

class OfferNotificationFilter {
    fun filterOfferNotifications(
        offerNotifications: List<OfferNotification>?,
        item: DomainItem,
    ): List<OfferNotification> {
        val variationIds = item.variations.map { it.id }.toSet()
        return offerNotifications?.firstNotNullOfOrNull { notification ->
            notification.offerMenuItems.filter { it.menuItemId in variationIds }
                .takeIf { it.isNotEmpty() }
                ?.let { notification.copy(_offerMenuItems = it) }
        }?.let { listOf(it) }.orEmpty()
    }
}
