/*
 * HiddenItemState variant that holds a location string and the list of available service types.
 */
package menu.display

import app.menu.domain.ServiceType

internal data class EditBasketDoesNotDeliverToLocation(
    val location: String,
    val serviceTypesAvailable: List<ServiceType>
) : HiddenItemState()
