/*
 * Maps an offer id to its offer type, using the first matching notification.
 */
package menu.freeitem

import menu.data.OfferNotifications

class OfferMessageResolver {

    /**
     * Null notifications, no match or a null type all yield an empty string.
     */
    fun resolve(offerNotifications: OfferNotifications?, offerId: String): String =
        offerNotifications
            ?.offerNotifications?.firstOrNull { it.offerId == offerId }
            ?.offerType.orEmpty()
}
