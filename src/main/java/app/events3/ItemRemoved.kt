package app.events3

import app.menu.domain.BasketItem

/**
 * Sent before the removal request, so the undo snackbar can offer the item back whatever the
 * request's outcome.
 */
data class ItemRemoved(
    val item: BasketItem
) : PromptEvent()
