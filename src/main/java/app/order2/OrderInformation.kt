/*
 * Holds order metadata: creation time, reorder, ASAP and delivery flags, notes, service type, and
 * optional dine-in details and delivery model.
 */
package app.order2

import app.order2.Notes
data class OrderInformation(
    val createdAt: String,
    val canReorder: Boolean,
    val isAsap: Boolean,
    val isForDelivery: Boolean,
    val notes: Notes,
    val serviceType: FulfillmentType,
    val dineInInformation: DineInInformation?,
    val deliveryModel: String?
) {
    /**
     * True unless DeliveryProvider.fromValue maps deliveryModel, which may be null, to UNKNOWN.
     */
    fun isDeliveryModelKnown() = DeliveryProvider.fromValue(deliveryModel) != DeliveryProvider.UNKNOWN
}
