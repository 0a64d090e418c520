/*
 * Data-class search event carrying the delivery flag; two events with equal flags compare equal.
 */
package app.events2

internal data class DeliveryCollectionToggleSelected(val isDeliverySelected: Boolean) : SearchEvent()
