/*
 * Maps the order information response into the domain model. Notes and the optional dine-in block
 * are handed to injected mappers, and the service type is translated by a private extension. The
 * remaining fields pass through unchanged.
 */
package app.order.mapper

import app.order2.FulfillmentType
import app.order2.OrderInformation
import com.renvalio.ordersapi.data.remote.model.OrderInformationResponse
import com.renvalio.ordersapi.data.remote.model.ServiceTypeResponse

class OrderInformationMapper(
    private val notesMapper: NotesMapper,
    private val dineInInformationMapper: DineInInformationMapper,
) {
    fun toOrderInformation(input: OrderInformationResponse) = OrderInformation(
        createdAt = input.createdAt,
        canReorder = input.canReorder,
        isAsap = input.isAsap,
        isForDelivery = input.isForDelivery,
        notes = notesMapper.toNotes(input.notes),
        serviceType = input.serviceType.toDomain(),
        dineInInformation = input.dineInInformation?.let { dineInInformationMapper.toDineInInformation(it) },
        deliveryModel = input.deliveryModel,
    )

    /**
     * The when expression has no else branch, so it compiles only while these four cases cover
     * every response value.
     */
    private fun ServiceTypeResponse.toDomain(): FulfillmentType = when (this) {
        ServiceTypeResponse.COLLECTION -> FulfillmentType.COLLECTION
        ServiceTypeResponse.DELIVERY -> FulfillmentType.DELIVERY
        ServiceTypeResponse.DINE_IN -> FulfillmentType.DINE_IN
        ServiceTypeResponse.UNKNOWN -> FulfillmentType.UNKNOWN
    }
}
