package gw

/**
 * Represents an event that triggers navigation to a specific restaurant menu.
 */
data class GoToMenuEvent(
    val restaurantSeoName: String,
    val restaurantPostcode: String,
    val latitude: Double,
    val longitude: Double
) : CustomerDetailsEvent()
