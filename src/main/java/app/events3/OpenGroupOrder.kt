package app.events3

/**
 * Opens the group order with this id.
 */
data class OpenGroupOrder(
    val groupOrderId: String
) : ScreenEvent()
