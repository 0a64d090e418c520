package com.renvalio.menu.model

import kotlinx.parcelize.Parcelize

/**
 * A basket line shown under its product in the menu list. price is the line total for its
 * quantity; pricePreDiscount is null when no discount applies.
 */
@Parcelize
data class DisplayCategoryBasketItem(
    override val id: String,
    val title: String,
    val price: Double,
    val quantity: Int,
    override val basketProductIds: List<String>,
    val position: Int,
    val description: String?,
    val isAvailable: Boolean,
    val pricePreDiscount: Double?,
    val variationName: String,
    val isBasketEmpty: Boolean,
    override val categoryIds: List<String> = emptyList(),
) : DisplayItem() {

    override val h: Boolean
        get() = false

    /** The chosen options of the basket line, as one text. */
    val extras: String
        get() = description.orEmpty()

    /** A line whose options text is there but empty: it was ordered without extras. */
    val isWithoutExtras: Boolean
        get() = description != null && description.isBlank()
}
