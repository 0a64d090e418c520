/*
 * Turns an offline service type into the event that shows or hides a temporary offline message.
 */
package app.menu.helpers

import app.events3.ServiceTypeTempOfflineEvent
import app.menu.domain.ServiceFilter
import app.res.MenuStrings
import app.text.TextResource

// maps the offline service type to the offline message event
fun mapOfflineMessage(serviceTypeOffline: ServiceFilter): ServiceTypeTempOfflineEvent {
    // The when has no else branch and is used as a value, so every ServiceFilter value must be
    // handled here for this to compile.
    return when (serviceTypeOffline) {
        ServiceFilter.DELIVERY -> {
            val deliveryOfflineMessage =
                TextResource.fromResource(MenuStrings.menu_delivery_service_offline)
            ServiceTypeTempOfflineEvent(true, deliveryOfflineMessage)
        }

        ServiceFilter.COLLECTION -> {
            val collectionOfflineMessage =
                TextResource.fromResource(MenuStrings.menu_collection_service_offline)
            ServiceTypeTempOfflineEvent(true, collectionOfflineMessage)
        }

        // With no services or all services there is nothing to announce, so the event is hidden
        // and carries an empty message.
        ServiceFilter.NO_SERVICES, ServiceFilter.ALL_SERVICES -> {
            val emptyMessage = TextResource.fromString("")
            ServiceTypeTempOfflineEvent(false, emptyMessage)
        }
    }
}
