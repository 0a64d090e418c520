/*
 * Gathers the service type, the open and preorder flags for delivery and collection, the schedules
 * for both, and the delivery estimate.
 */
package menu.display

import app.menu.domain.ServiceType

data class DisplayServiceInfo(
    val serviceType: ServiceType,
    val isOpenForDelivery: Boolean,
    val isOpenForCollection: Boolean,
    val isOpenForDeliveryPreorder: Boolean,
    val isOpenForCollectionPreorder: Boolean,
    val isCollectionOnly: Boolean,
    val isDeliveryOnly: Boolean,
    val schedules: DisplaySchedules,
    val deliveryEta: DisplayDeliveryEta
)
