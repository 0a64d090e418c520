package app.order2

/**
 * Dine-in details of an order: the table pin.
 */
data class DineInInformation(
    val pin: String
)
