package app.menu.domain

/**
 * The basket tray's figures: whether a sync is running, how many items, the totals, what is left
 * to spend and whether another item is required.
 */
data class BasketTray(
    val isLoading: Boolean,
    val numberOfItems: Int,
    val totalAmount: Double,
    val subtotalAmount: Double,
    val outstandingAmount: Double,
    val requiresMealItem: Boolean,
)
