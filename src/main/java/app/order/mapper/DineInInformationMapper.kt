/*
 * Converts a dine-in response into the domain model, turning a null pin into an empty string.
 */
package app.order.mapper

import app.order2.DineInInformation
import com.renvalio.ordersapi.data.remote.model.DineInInformationResponse

class DineInInformationMapper() {
    fun toDineInInformation(input: DineInInformationResponse) = DineInInformation(
        pin = input.pin.orEmpty(),
    )
}
