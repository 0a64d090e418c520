/*
 * A customer details event that opens map validation with the given parameters.
 */
package gw

import com.renvalio.navigation.destinations.location.MapValidationDestination

data class GoToMapValidation(val mapParams: MapValidationDestination.MapParams) : CustomerDetailsEvent()
