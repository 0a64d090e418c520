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
)
