package app.events3

/**
 * Reminder event for an incomplete basket with a missing item, with the position of the top error in the data set.
 */
data class IncompleteBasketMissingItemReminderEvent(
    val topErrorPositionInDataSet: Int,
    val itemInfo: ItemInfo
) : DisplayEvent()
