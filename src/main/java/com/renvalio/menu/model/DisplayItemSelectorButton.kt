package com.renvalio.menu.model

/** What the item selector's add button shows and does for the current selection. */
data class DisplayItemSelectorButton(
    val price: Double,
    val quantity: Int,
    val isQualified: Boolean,
    val isPreviouslyQualified: Boolean,
    val isInBasket: Boolean,
    val isEdited: Boolean,
    val isComplex: Boolean,
    val isFreeItem: Boolean,
) {
    /** An item already in the basket and left unchanged: the button only closes the selector. */
    val isDismissible: Boolean
        get() = isInBasket && !isEdited

    val isEnabled: Boolean
        get() = !isDismissible

    /** Once qualified, the button keeps showing the selection as qualified. */
    val isRefreshRequired: Boolean
        get() = isQualified
}
