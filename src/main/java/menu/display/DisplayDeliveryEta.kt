/*
 * Models a delivery estimate as either unknown or a minute range.
 */
package menu.display

sealed class DisplayDeliveryEta {
    object UnknownEta : DisplayDeliveryEta()

    data class Eta(
        val lowerBoundMinutes: Int,
        val upperBoundMinutes: Int
    ) : DisplayDeliveryEta()
}
