package app.events3

/**
 * The item selector was confirmed while the item still lacked a required choice.
 */
data class IncompleteItemEvent(
    val product: ItemInfo
) : AppEvent()
