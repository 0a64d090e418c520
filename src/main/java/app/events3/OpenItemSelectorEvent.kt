package app.events3

/**
 * Opens the item selector; the flags say whether the item is restricted or discounted.
 */
data class OpenItemSelectorEvent(
    val isRestricted: Boolean,
    val isDiscounted: Boolean
) : AppEvent()
