package app.events3

/**
 * Clears the basket prompts the menu has shown.
 */
object ClearBasketPromptsEvent : AppEvent()
