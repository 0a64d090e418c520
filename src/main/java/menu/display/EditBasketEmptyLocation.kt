/*
 * HiddenItemState variant that holds only the list of available service types.
 */
package menu.display

import app.menu.domain.ServiceType

internal data class EditBasketEmptyLocation(
    val serviceTypesAvailable: List<ServiceType>
) : HiddenItemState()
