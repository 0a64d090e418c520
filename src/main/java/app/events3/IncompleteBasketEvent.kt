package app.events3

/**
 * Event for an incomplete basket, with the position of the top error in the data set.
 */
data class IncompleteBasketEvent(
    val topErrorPositionInDataSet: Int,
    val itemInfo: ItemInfo
) : DisplayEvent()
