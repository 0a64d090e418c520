package app.events3

/**
 * Shows the basket's message (from the basket loader) over the menu.
 */
data class ShowBasketMessage(
    val message: String
) : ScreenEvent()
