package app.bottomsheet

/**
 * Here we define the different types of behaviors that we can have when we scroll our
 * HUB or press an item
 *
 * @property BOTTOM_SHEET_BEHAVIOUR The default way of scrolling in our standard bottom sheet.
 *
 * @property STATIC_SCROLLING This variant is for when we scroll the feature and there is no
 * drag; the feature is kept static when the scrolling stops or when an item is pressed.
 *
 */
internal enum class OrderDetailsScrollBehaviour {
    /**
     * There are only two behaviours, so an exhaustive when over this enum needs both branches.
     */
    BOTTOM_SHEET_BEHAVIOUR,
    STATIC_SCROLLING
}
